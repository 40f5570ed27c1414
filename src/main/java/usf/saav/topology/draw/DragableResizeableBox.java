/*
 * A filled rectangle that is moved by grabbing its interior or resized by grabbing an edge.
 * mousePressed records the click point and, when it falls within 5 pixels of a side, marks that
 * side in resizeDimX or resizeDimY. Only a press away from every edge starts a whole-box drag. The
 * four getters compute the live corners from the stored geometry plus the mouse travel since the
 * click, so draw follows the cursor. mouseReleased writes the live corners back through
 * setPosition and clears the drag and resize state.
 */
package usf.saav.topology.draw;

import processing.core.PApplet;

public class DragableResizeableBox extends DBasic {

  // Variables
  int col;
  
  boolean fixX = false;
  boolean fixW = false;
  boolean fixY = false;
  boolean fixH = false;
  
  boolean drag = false;
  /**
   * -1 means no edge is grabbed on this axis, 0 the left or top edge, 1 the right or bottom edge.
   */
  int resizeDimX = -1;
  int resizeDimY = -1;
  int clickPosX = 0;
  int clickPosY = 0;
  
  public DragableResizeableBox(PApplet p) {
    super(p);
  }
  
  public void setX(float x) {
    u0 = (int)x;
  }
  
  public void setY(float y) {
    v0 = (int)y;
  }
  
  public void setColor (int c) {
    col = c;
  }
  
  public void setFixX(boolean v) {
    fixX = v;
  }
  
  public void setFixY(boolean v) {
    fixY = v;
  }
  
  public void setFixW(boolean v) {
    fixW = v;
  }
  
  public void setFixH(boolean v) {
    fixH = v;
  }

  
  public float getX0 () {
    float u = u0;
    
           if (drag && !fixX) u = PApplet.constrain(u + (papplet.mouseX - clickPosX), 0, papplet.width);
    if (resizeDimX == 0 && !fixW) u = PApplet.constrain(u + (papplet.mouseX - clickPosX), 0, papplet.width);
    
    return u;
  }

  public float getY0 () {
    float v = v0;
    
           if (drag && !fixY) v = PApplet.constrain(v + (papplet.mouseY - clickPosY), 0, papplet.height);
    if (resizeDimY == 0 && !fixH) v = PApplet.constrain(v + (papplet.mouseY - clickPosY), 0, papplet.height);
    
    return v;
  }
  
  public float getX1 () {
    float u = u0+w;
    
           if (drag && !fixX) u = PApplet.constrain(u + (papplet.mouseX - clickPosX), 0, papplet.width);
    if (resizeDimX == 1 && !fixW) u = PApplet.constrain(u + (papplet.mouseX - clickPosX), 0, papplet.width);
    
    return u;
  }

  public float getY1 () {
    float v = v0+h;
    
           if (drag && !fixY) v = PApplet.constrain(v + (papplet.mouseY - clickPosY), 0, papplet.height);
    if (resizeDimY == 1 && !fixH) v = PApplet.constrain(v + (papplet.mouseY - clickPosY), 0, papplet.height);
    
    return v;
  }
  
  public void draw () {
    papplet.strokeWeight(1);
    papplet.stroke(0);
    papplet.fill(col);
    papplet.rect(getX0(),getY0(), getX1()-getX0(),getY1()-getY0());
  }
  
  public boolean mousePressed () {
    boolean inside = 
       papplet.mouseX >= u0-2 && papplet.mouseX <= u0+w+2
    && papplet.mouseY >= v0-2 && papplet.mouseY <= v0+h+2;
    
    if (inside) {
      clickPosX = papplet.mouseX;
      clickPosY = papplet.mouseY;
      
      if (Math.abs(u0 - papplet.mouseX) < 5)   resizeDimX = 0;
      // Tested after the near edge, so on a box under 10 pixels wide where both match, the far
      // edge wins.
      if (Math.abs((u0+w) - papplet.mouseX) < 5) resizeDimX = 1;
      
      if (Math.abs(v0 - papplet.mouseY) < 5)   resizeDimY = 0;
      if (Math.abs((v0+h) - papplet.mouseY) < 5) resizeDimY = 1;
      
      // A corner press sets both axes and resizes in two directions at once.
      drag = (resizeDimX == -1 && resizeDimY == -1);
      return true;
    }
    else {
      return false;
    }
  }
  
  public boolean mouseReleased () {
    if (!drag && resizeDimX == -1 && resizeDimY == -1) return false;

    // Example: u0=100, w=50, left edge grabbed at 100 and released at 80 gives x0=80 and x1=150,
    // so the new width is 70.
    setPosition((int)getX0(), (int)getY0(), (int)(getX1()-getX0()),(int)(getY1()-getY0()));
    drag = false;
    resizeDimX = -1;
    resizeDimY = -1;
    
    return true;
  }
}
