/*
 * Base for composite views that hold an array of child panels and optional labels. Mouse presses
 * and releases are offered to the children in array order, and the first child that reports
 * handling one stops the search. setPanels must run before any mouse event.
 */
package usf.saav.topology.draw;

import processing.core.PApplet;

public abstract class ViewPanels extends DBasic {
  
  // Variables
  protected DBasic[] panels;
  protected String[] labels;
  
  protected ViewPanels(PApplet p) {
    super(p);
  }
  
  public void setPanels (DBasic... _panels) {
    panels = _panels;
  }
  
  public void setLabels (String... _labels) {
    labels = _labels;
  }
  
  public boolean mousePressed () {
    for (int i = 0; i < panels.length; ++i) {
      if (panels[i].mousePressed()) return true;
    }
    return false;
  }
  
  public boolean mouseReleased () {
    for (int i = 0; i < panels.length; ++i) {
      if (panels[i].mouseReleased()) return true;
    }
    return false;
  }
}
