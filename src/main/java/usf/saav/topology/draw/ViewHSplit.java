/*
 * Places its panels side by side in equal-width columns of full height. It draws them, then a
 * label near the top of each column and a thick frame around each column, with the overlays raised
 * 100 units in z.
 */
package usf.saav.topology.draw;

import processing.core.PApplet;

public class ViewHSplit extends ViewPanels {

  public ViewHSplit(PApplet p) {
    super(p);
  }

  public void setPosition (int u0, int v0, int w, int h) {
    super.setPosition(u0,v0,w,h);
    for (int p = 0; p < panels.length; ++p) {
      // Column starts come from w*p/panels.length in integer arithmetic; with w=100 and three
      // panels they start at 0, 33 and 66, each 33 wide.
      panels[p].setPosition(u0 + w*p/panels.length,v0+0, w/panels.length, h);
    }
  }

  public void draw () {
    // Draw panels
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
        // Labels are centred on the columns by index, so label i sits over panel i.
        drawRotatedLabel(labels[i], 0, u0+w*(i+0.5f)/panels.length,v0+15);
      }
    }

    // Draw frame
    papplet.strokeWeight(5);
    papplet.noFill();
    papplet.stroke(0);
    for (int p = 0; p < panels.length; ++p) {
          papplet.rect(u0+w*p/panels.length,v0, w/panels.length, h);
    }
    
    papplet.popMatrix();
  }
}
