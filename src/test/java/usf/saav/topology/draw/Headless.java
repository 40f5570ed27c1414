package usf.saav.topology.draw;

import processing.awt.PGraphicsJava2D;
import processing.core.PApplet;
import processing.core.PGraphics;

/**
 * A PApplet that is never started, drawing into an off-screen Java2D image.
 */
public class Headless {

  public static PApplet sketch (int w, int h) {
    PApplet p = new PApplet();
    p.width = w;
    p.height = h;
    // a started sketch knows its folder, which loadStrings needs
    p.sketchPath();
    PGraphics g = new PGraphicsJava2D();
    g.setParent(p);
    g.setPrimary(false);
    g.setSize(w, h);
    p.g = g;
    g.beginDraw();
    g.background(255);
    return p;
  }

  /** The colour at (x, y) of what was drawn */
  public static int pixel (PApplet p, int x, int y) {
    p.g.loadPixels();
    return p.g.pixels[y*p.width + x];
  }
}
