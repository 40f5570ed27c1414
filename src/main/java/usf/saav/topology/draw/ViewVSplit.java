/*
 * Stacks its panels in equal-height rows spanning the full width. It draws them, then a label
 * turned a quarter turn beside each row's middle and a thick frame per row, with the overlays
 * raised 100 units in z.
 */
package usf.saav.topology.draw;

import processing.core.PApplet;

public class ViewVSplit extends ViewPanels {

  public ViewVSplit(PApplet p) {
    super(p);
  }

  public void setPosition (int u0, int v0, int w, int h) {
    super.setPosition(u0,v0,w,h);
    for (int p = 0; p < panels.length; ++p) {
      // Each panel is inset 5 pixels at top and bottom; with h=300 and two panels the rows start
      // at 5 and 155 and are 140 tall.
      panels[p].setPosition(u0 + 0,v0+h*p/panels.length+5, w, h/panels.length-10);
    }
  }

  public void draw () {
    // Draw panels
    papplet.strokeWeight(1);
    for (int i = 0; i < panels.length; ++i) panels[i].draw();

    // Draw labels
    papplet.pushMatrix();
    papplet.translate(0,0,100);

    if (labels != null) {
      papplet.textAlign(papplet.CENTER);
      papplet.textSize(12);
      papplet.fill(0);
      papplet.stroke(0);
            
      for (int i = 0; i < labels.length; ++i) {
        // Label i is centred on row i, 15 pixels in from the left side.
        drawRotatedLabel(labels[i], -PApplet.HALF_PI, u0+15,v0+h*(i+0.5f)/panels.length);
      }
    }

    // Draw frame
    papplet.strokeWeight(5);
    papplet.noFill();
    papplet.stroke(0);
    for (int p = 0; p < panels.length; ++p) {
          papplet.rect(u0,v0+h*p/panels.length, w, h/panels.length);
    }

    papplet.popMatrix();
  }
}
