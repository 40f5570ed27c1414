/*
 * Maps a parameter t onto a list of colour stops by blending the two neighbouring stops, and draws
 * the map as a labelled colour bar. getColor scales t by the number of gaps between stops. draw
 * samples getColor at 50 steps along the bar and spreads the labels evenly beneath it. Two nested
 * subclasses supply fixed nine-stop palettes.
 */
package usf.saav.topology.draw;

import processing.core.PApplet;

public class SequentialColormap {

  // Variables
  PApplet papplet;
  int[]  cols;
  
  public SequentialColormap (PApplet p, int... _cols) {
    papplet = p;
    cols = _cols;
  }
  
  public int getColor (float t) {
    // Interpolate colors
    float nt = t*(cols.length-1);
    // Example: with 9 stops, t=0.3 gives nt=2.4, so stops 2 and 3 are blended with weight 0.4.
    float interp = (float)(nt - Math.floor(nt));
    
    int i0 = PApplet.constrain((int)nt,0,cols.length-1);
    // Clamping keeps both indices valid at t=1: nt=8, so i0 and i1 are both the last stop and
    // interp is 0.
    int i1 = PApplet.constrain(i0+1,0,cols.length-1);
        
    return papplet.lerpColor(cols[i0],cols[i1], interp);
  }
  
  public void draw (PApplet papplet, int u0,int v0, int w,int h, String[] labels) {
    papplet.strokeWeight(3);
    papplet.stroke(0);
    papplet.fill(255,255,255, 100);
    // The translucent backing rectangle is pushed 5 units back in z so the colour cells drawn next
    // sit in front of it.
    papplet.pushMatrix(); papplet.translate(0,0,-5);
    papplet.rect(u0,v0, w,h);
    papplet.popMatrix();
    
    // Draw colors
    papplet.noStroke();
    for (int i = 0; i < 50; ++i) {
      float x = PApplet.map(i, 0,50, u0, u0+w);
      papplet.fill(getColor(i/50f));
      papplet.rect(x,v0, w/50f,h);
    }
   
    // Draw labels
    papplet.fill(0);
    papplet.textSize(12);
    papplet.textAlign(papplet.LEFT, papplet.CENTER);
    for (int i = 0; i < labels.length; ++i) {
      String k = labels[i];
      // The first label sits at the left end of the bar and the last at the right end; each is
      // turned a quarter turn to hang below the bar.
      float x = PApplet.map(i, 0,labels.length-1, u0, u0+w);
      
      papplet.pushMatrix();
        papplet.translate(x, v0+h+3);
        papplet.rotate(PApplet.HALF_PI);
        papplet.text(k, 0,0); 
      papplet.popMatrix();
    }
  }
  
  public static class YlOrBr_9 extends SequentialColormap {
    public YlOrBr_9 (PApplet p) {
      super(p,
        0xffffffe5 ,
        0xfffff7bc ,
        0xfffee391 ,
        0xfffec44f ,
        0xfffe9929 ,
        0xffec7014 ,
        0xffcc4c02 ,
        0xff993404 ,
        0xff662506 );
    }
  }
  
  
  public static class DayNight extends SequentialColormap {
    public DayNight (PApplet p) {
      super(p,  
        0xff241332 , 
        0xff916c25 , 
        0xffffc617 , 
        0xff006acd , 
        0xff81c7fb , 
        0xff006acd , 
        0xffc41222 , 
        0xff391e47 , 
        0xff241332 );
    }
  }
}
