/*
 * Lays out up to four child panels in a 2x2 grid, draws them, then overlays rotated labels and
 * thick frames for the four quadrants. setPosition must run after setPanels, because it sizes each
 * child to its quadrant inset 5 pixels on every side. Children past the fourth are drawn here but
 * never positioned by this class. Frames are drawn for all four quadrants whatever the panel
 * count.
 */
package usf.saav.topology.draw;

import processing.core.PApplet;

public class View4Panel extends ViewPanels {

  public View4Panel(PApplet p) {
    super(p);
  }

  public void setPosition (int u0, int v0, int w, int h) {
    super.setPosition(u0,v0,w,h);
    if (panels.length > 0) panels[0].setPosition(u0+0+5, v0+5,       w/2-10,h/2-10);
    if (panels.length > 1) panels[1].setPosition(u0+w/2+5, v0+5,     w/2-10,h/2-10);
    if (panels.length > 2) panels[2].setPosition(u0+0+5, v0+h/2+5,   w/2-10,h/2-10);
    if (panels.length > 3) panels[3].setPosition(u0+w/2+5, v0+h/2+5, w/2-10,h/2-10);
  }

  public void draw () {
    papplet.strokeWeight(1);
    for (int i = 0; i < panels.length; ++i) panels[i].draw();

    papplet.pushMatrix();
    // Labels and frames are raised 100 units in z so they draw over the panel contents.
    papplet.translate(0,0,100);

    // Draw labels
    if (labels != null) {
      papplet.textAlign(papplet.CENTER);
      papplet.textSize(12);
      papplet.fill(0);
      papplet.stroke(0);

      // Each label is turned a quarter turn counter-clockwise and placed 15 pixels in from its
      // quadrant's left side, 5 pixels below that quadrant's vertical centre.
      if (labels.length > 0) drawRotatedLabel(labels[0], -PApplet.HALF_PI,   u0+15,       v0+h*0.5f/2 + 5);
      if (labels.length > 1) drawRotatedLabel(labels[1], -PApplet.HALF_PI,  u0+w/2+15,       v0+h*0.5f/2 + 5);
      if (labels.length > 2) drawRotatedLabel(labels[2], -PApplet.HALF_PI,  u0+15,     v0+h*1.5f/2 + 5);
      if (labels.length > 3) drawRotatedLabel(labels[3], -PApplet.HALF_PI,   u0+w/2+15,  v0+h*1.5f/2 + 5);
    }

    // Draw boxes
    papplet.strokeWeight(5);
    papplet.noFill();
    papplet.stroke(0);
    papplet.rect(u0,     v0,       w/2,h/2);
    papplet.rect(u0+w/2, v0,       w/2,h/2);
    papplet.rect(u0,     v0+h/2,   w/2,h/2);
    papplet.rect(u0+w/2, v0+h/2,   w/2,h/2);

    papplet.popMatrix();
  }
}
