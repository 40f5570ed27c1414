/*
 * Draws one line per index from the left edge to the right edge of the box, linking an item's slot
 * in one ordering to its slot in another.
 */
package usf.saav.topology.draw;

import processing.core.PApplet;

public class DReorderDrawing extends DBasic {

  // Variables
  int[] order0;
  int[] order1;

  public DReorderDrawing(PApplet p) {
    super(p);
  }

  public void setData (int[] _order0, int[] _order1) {
    order0 = _order0;
    order1 = _order1;
  }

  public void draw () {
    for (int i = 0; i < order0.length && i < order1.length; ++i) {
      // Each order value is scaled by the array length to a fraction of the height; value 2 in a
      // length-4 array with h=100 lands 50 below v0.
      float y0 = (v0 + (float)h*order0[i]/order0.length);
      float y1 = (v0 + (float)h*order1[i]/order1.length);
      
      papplet.line(u0,y0, u0+w, y1);
    }
  }
}
