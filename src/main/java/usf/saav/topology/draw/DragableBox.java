/*
 * A filled rectangle the user can move with the mouse. mousePressed starts a drag only when the
 * cursor is inside the stored rectangle. While dragging, getX and getY return the stored corner
 * shifted by the mouse travel since the click, so draw shows the box following the cursor without
 * touching its stored position. mouseReleased then commits that offset to u0 and v0 and ends the
 * drag. fixX and fixY lock an axis so the box moves only along the other one.
 */
package usf.saav.topology.draw;

import processing.core.PApplet;

public class DragableBox extends DBasic {

  // Variables
  int col;
  
  boolean fixX = false;
  boolean fixY = false;
  
  boolean drag = false;
  int clickPosX = 0;
  int clickPosY = 0;
  
  public DragableBox(PApplet p) {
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
  
  public float getX () {
    float u = u0;
    
           // Example: stored u0=100, click at x=120, mouse now at 150 gives 130; only the corner
           // is clamped to the window, so the far side can still pass the edge.
           if (drag && !fixX) u = PApplet.constrain(u + (papplet.mouseX - clickPosX), 0, papplet.width);
    
    return u;
  }

  public float getY () {
    float v = v0;
    
           if (drag && !fixY) v = PApplet.constrain(v + (papplet.mouseY - clickPosY), 0, papplet.height);
    
    return v;
  }
  
  public void draw () {
    papplet.strokeWeight(1);
    papplet.stroke(0);
    papplet.fill(col);
    papplet.rect(getX(),getY(), w,h);
  }
  
  public boolean mousePressed () {
    boolean inside = 
       papplet.mouseX >= u0 && papplet.mouseX <= u0+w
    && papplet.mouseY >= v0 && papplet.mouseY <= v0+h;
    
    if (inside) {
      clickPosX = papplet.mouseX;
      clickPosY = papplet.mouseY;
      drag = true;
      return true;
    }
    else {
      return false;
    }
  }
  
  public boolean mouseReleased () {
    if (!drag) return false;

    // Same offset and clamp as getX and getY, so the box stays where it was last drawn.
    if (!fixX) u0 = PApplet.constrain(u0 + (papplet.mouseX - clickPosX), 0, papplet.width);
    if (!fixY) v0 = PApplet.constrain(v0 + (papplet.mouseY - clickPosY), 0, papplet.height);
    drag = false;
    
    return true;
  }
}
