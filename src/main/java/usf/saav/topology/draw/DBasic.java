package usf.saav.topology.draw;

import processing.core.PApplet;

/**
 * A panel drawn into a PApplet at (u0, v0), w wide and h high.
 */
public abstract class DBasic {

  // Variables
  protected PApplet papplet;
  protected int u0, v0, w, h;

  public DBasic(PApplet p) {
    papplet = p;
  }

  public void setPosition (int _u0, int _v0, int _w, int _h) {
    u0 = _u0;
    v0 = _v0;
    w = _w;
    h = _h;
  }

  public abstract void draw ();

  /** Returns whether the panel took the press */
  public boolean mousePressed () { return false; }

  /** Returns whether the panel took the release */
  public boolean mouseReleased () { return false; }

  protected void drawRotatedLabel (String label, float angle, float x, float y) {
    papplet.pushMatrix();
    papplet.translate(x, y);
    papplet.rotate(angle);
    papplet.text(label, 0, 0);
    papplet.popMatrix();
  }
}
