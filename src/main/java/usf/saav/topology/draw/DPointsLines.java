/*
 * Draws the lines first, then shadows and points on top of them, all offset by the panel's corner.
 * mousePressed and mouseReleased set and clear the selected index, which other code reads with
 * getSelected.
 */
package usf.saav.topology.draw;

import processing.core.PApplet;

/**
 * Points at (u0 + x, v0 + y) joined by lines through them. With selection enabled, a press picks
 * the nearest point within the pick distance and the release lets it go.
 */
public class DPointsLines extends DBasic {

  // Variables
  DPositionSet2D points;
  DLineSet lines;
  ColorScheme colors = new ColorScheme.Default();
  /**
   * A negative pick distance, the default, turns selection off.
   */
  float pickDist = -1;
  int selected = -1;

  public DPointsLines(PApplet p) {
    super(p);
  }

  public void setData (DPositionSet2D _points, DLineSet _lines) {
    points = _points;
    lines = _lines;
  }

  public void setColorScheme (ColorScheme c) { colors = c; }

  public void enableSelection (int pixels) { pickDist = pixels; }

  public int getSelected () { return selected; }

  public void draw () {
    if (points == null) return;
    papplet.noFill();
    // Each line is a polyline through point indices, coloured by the stroke of its first point.
    for (int l = 0; lines != null && l < lines.count(); ++l) {
      int[] line = lines.getLine(l);
      papplet.strokeWeight(lines.getWeight(l));
      papplet.stroke(colors.getStroke(line[0]));
      for (int i = 1; i < line.length; ++i) {
        papplet.line(u0 + points.getX(line[i-1]), v0 + points.getY(line[i-1]),
                     u0 + points.getX(line[i]),   v0 + points.getY(line[i]));
      }
    }

    papplet.strokeWeight(1);
    for (int i = 0; i < points.count(); ++i) {
      float x = u0 + points.getX(i);
      float y = v0 + points.getY(i);
      float s = points.getSize(i);
      // The shadow sits 2 px down and right, under the point.
      papplet.noStroke();
      papplet.fill(colors.getShadow());
      papplet.ellipse(x + 2, y + 2, s, s);
      papplet.stroke(colors.getStroke(i));
      papplet.fill(colors.getFill(i));
      papplet.ellipse(x, y, s, s);
    }
  }

  public boolean mousePressed () {
    if (points == null || pickDist < 0) return false;
    // Ties go to the later point because the test is <=, and a point exactly pickDist away still
    // counts. For example, with pickDist 10, points at 6 px and then 4 px pick the second.
    float best = pickDist;
    int pick = -1;
    for (int i = 0; i < points.count(); ++i) {
      float d = PApplet.dist(papplet.mouseX, papplet.mouseY, u0 + points.getX(i), v0 + points.getY(i));
      if (d <= best) {
        best = d;
        pick = i;
      }
    }
    if (pick < 0) return false;
    selected = pick;
    return true;
  }

  public boolean mouseReleased () {
    // A release with nothing selected is left for other panels.
    if (selected < 0) return false;
    selected = -1;
    return true;
  }
}
