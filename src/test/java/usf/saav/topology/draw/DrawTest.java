/*
 * Tests drawing panels in a headless Processing sketch: barcode selection by clicking, dragging
 * and resizing boxes, and the layout and mouse routing of the four-panel and split views. It also
 * checks colour map values, the adjacency matrix in natural and Cuthill-McKee order, and the line,
 * reorder and point plots. Mouse input is set directly on the sketch, and drawing is checked by
 * reading single pixels after draw.
 */
package usf.saav.topology.draw;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import processing.core.PApplet;
import usf.saav.graph.Graph;
import usf.saav.mesh.LineMesh;
import usf.saav.topology.CuthillMckee;
import usf.saav.topology.merge.MergeTree;

class DrawTest {

  /**
   * Opaque white as an ARGB int, the colour of undrawn pixels in the checks below.
   */
  static final int WHITE = 0xffffffff;

  /**
   * Builds a path mesh with vertex i at values[i], linked both ways to vertex i - 1, then runs the
   * merge tree on it.
   */
  static MergeTree chainTree (float... values) {
    LineMesh m = new LineMesh();
    for (int i = 0; i < values.length; ++i) {
      m.add(m.new ReebVertex(i, values[i]));
      if (i > 0) {
        m.get(i).addNeighbor(m.get(i-1));
        m.get(i-1).addNeighbor(m.get(i));
      }
    }
    MergeTree mt = new MergeTree(m);
    mt.run();
    return mt;
  }

  /**
   * Sets the sketch's mouse fields directly; a panel reads them on its next event or draw call.
   */
  static void mouse (PApplet p, int x, int y) {
    p.mouseX = x;
    p.mouseY = y;
  }

  @Test
  void barcodeSelectsTheClickedBar () {
    // pairs (1,inf), (1,4), (2,3); the axis runs to 4.4 over 200 px, rows 100/3 px high
    PApplet p = Headless.sketch(300, 200);
    MergeTree mt = chainTree(1, 2, 4, 2, 1, 2, 3, 2);
    DBarcode bc = new DBarcode(p);
    bc.setPosition(0, 0, 220, 120);
    // a press before any diagram selects nothing
    mouse(p, 120, 90);
    // A press inside the panel is reported as handled even before setData, but nothing is
    // selected.
    assertTrue(bc.mousePressed());
    assertNull(bc.selected);
    bc.setData(mt);
    mouse(p, 120, 90);
    assertTrue(bc.mousePressed());
    // y 90 falls in the third row, from 66.7 to 100, and x 120 maps to 120 / 200 × 4.4 = 2.64,
    // inside (2,3), which is the pair at index 2.
    assertSame(mt.get(2), bc.selected);
    bc.draw();
    // The selected bar is drawn in color(150, 0, 0).
    assertEquals(p.color(150, 0, 0), Headless.pixel(p, 120, 90));

    // with the infinite bar hidden, the first row is the pair (1,4), rows 50 px high
    bc.hideInfinite(true);
    // With two rows 50 px high, y 20 is in the first row, and 2.64 lies inside (1,4).
    mouse(p, 120, 20);
    bc.mousePressed();
    assertSame(mt.get(1), bc.selected);
    // x 250 is past the panel's width of 220, so the press is not handled.
    mouse(p, 250, 20);
    assertFalse(bc.mousePressed());
  }

  @Test
  void boxesMoveAndResizeWithTheMouse () {
    PApplet p = Headless.sketch(300, 300);
    DragableBox box = new DragableBox(p);
    box.setPosition(10, 10, 50, 50);
    mouse(p, 100, 100);
    assertFalse(box.mousePressed());
    mouse(p, 20, 20);
    // The box covers 10 to 60 on each axis, so (100, 100) misses it and (20, 20) hits it.
    assertTrue(box.mousePressed());
    mouse(p, 120, 70);
    // The box follows the mouse during the drag: a move of 100 in x gives 10 + 100 = 110. On
    // release v0 becomes 10 + 50 = 60.
    assertEquals(110, box.getX());
    assertTrue(box.mouseReleased());
    assertEquals(110, box.u0);
    assertEquals(60, box.v0);

    DragableResizeableBox rbox = new DragableResizeableBox(p);
    rbox.setPosition(10, 10, 50, 50);
    // the right edge is grabbed: the box widens and stays put
    mouse(p, 61, 30);
    assertTrue(rbox.mousePressed());
    mouse(p, 101, 30);
    assertTrue(rbox.mouseReleased());
    assertEquals(10, rbox.u0);
    assertEquals(90, rbox.w);
    // an inside press drags
    mouse(p, 30, 30);
    rbox.mousePressed();
    mouse(p, 40, 35);
    rbox.mouseReleased();
    assertEquals(20, rbox.u0);
    assertEquals(15, rbox.v0);
    assertEquals(90, rbox.w);
  }

  @Test
  void viewsPlacePanelsAndHandThemTheMouse () {
    PApplet p = Headless.sketch(400, 300);
    DragableBox[] b = new DragableBox[4];
    for (int i = 0; i < 4; ++i) b[i] = new DragableBox(p);
    View4Panel four = new View4Panel(p);
    four.setPanels(b);
    four.setLabels("a", "b", "c", "d");
    four.setPosition(0, 0, 400, 300);
    // Half of 400 is 200, plus a 5 px margin, gives 205; the width is 200 - 10 = 190, and v0 is
    // 150 + 5.
    assertEquals(205, b[3].u0);
    assertEquals(155, b[3].v0);
    assertEquals(190, b[3].w);
    // (300, 200) falls in the lower-right quadrant, so only b[3] starts a drag.
    mouse(p, 300, 200);
    assertTrue(four.mousePressed());
    assertTrue(b[3].drag);
    assertFalse(b[0].drag);
    assertTrue(four.mouseReleased());
    four.draw();
    // (200, 50) lies on the line between the left and right panels, which is drawn black.
    assertEquals(0xff000000, Headless.pixel(p, 200, 50));
    // placed away from the window's corner and with no labels: the frames follow the panels
    PApplet q = Headless.sketch(400, 300);
    four = new View4Panel(q);
    four.setPanels(new DragableBox(q));
    four.setPosition(100, 50, 200, 200);
    four.draw();
    assertEquals(0xff000000, Headless.pixel(q, 250, 150));
    // (50, 100) lies left of the view placed at x 100, so it stays white.
    assertEquals(WHITE, Headless.pixel(q, 50, 100));

    ViewHSplit hs = new ViewHSplit(p);
    hs.setPanels(b[0], b[1], b[2]);
    hs.setPosition(0, 0, 300, 100);
    // With no labels, 300 splits into three columns of 100 with no margin, so b[2] starts at 200.
    // x 150 falls in the middle column.
    assertEquals(200, b[2].u0);
    assertEquals(100, b[2].w);
    mouse(p, 150, 50);
    assertTrue(hs.mousePressed());
    assertTrue(b[1].drag);
    hs.mouseReleased();

    ViewVSplit vs = new ViewVSplit(p);
    vs.setPanels(b[0], b[1], b[2]);
    vs.setLabels("a", "b", "c");
    vs.setPosition(0, 0, 100, 300);
    // With labels, each 100 px row has a 5 px margin at top and bottom: b[2] starts at 200 + 5
    // with height 90. y 250 falls in it.
    assertEquals(205, b[2].v0);
    assertEquals(90, b[2].h);
    mouse(p, 50, 250);
    assertTrue(vs.mousePressed());
    assertTrue(b[2].drag);
    // the gap between two rows is no panel's
    mouse(p, 50, 100);
    assertFalse(vs.mousePressed());
  }

  @Test
  void colourMapsAtTheirEndsAndAcrossTheWrap () {
    PApplet p = Headless.sketch(100, 100);
    CircularColormap rainbow = new CircularColormap.Rainbow(p);
    // The rainbow wraps at 1: 0 and 1 are both red, 1/6 is yellow, and -1/6 wraps to magenta.
    assertEquals(0xffff0000, rainbow.getColor(0));
    assertEquals(0xffff0000, rainbow.getColor(1));
    assertEquals(0xffffff00, rainbow.getColor(1/6f));
    assertEquals(0xffff00ff, rainbow.getColor(-1/6f));

    SequentialColormap ylorbr = new SequentialColormap.YlOrBr_9(p);
    assertEquals(0xffffffe5, ylorbr.getColor(0));
    assertEquals(0xff662506, ylorbr.getColor(1));
    SequentialColormap daynight = new SequentialColormap.DayNight(p);
    assertEquals(0xffffc617, daynight.getColor(0.25f));
    // Draws the colour bar at (10,10), 80 wide and 20 high, with two labels; pixel (50, 20) lies
    // inside the bar.
    daynight.draw(p, 10, 10, 80, 20, new String[] { "night", "day" });
    assertEquals(0xff81c7fb, Headless.pixel(p, 50, 20));
  }

  @Test
  void adjacencyMatrixInBothOrders () {
    // the path 0 - 2 - 1 is 0, 2, 1 in Cuthill-McKee order
    Graph g = new Graph();
    for (int i = 0; i < 3; ++i) g.addVertex();
    g.addEdge(0, 2, 1);
    g.addEdge(2, 1, 1);
    CuthillMckee cm = new CuthillMckee(g);
    // Position 1 holds vertex 2 and position 2 holds vertex 1, giving the order 0, 2, 1.
    assertArrayEquals(new int[] { 0, 2, 1 }, cm.oldorder);

    PApplet p = Headless.sketch(40, 40);
    DAdjacencyMatrix am = new DAdjacencyMatrix(p);
    am.setPosition(5, 5, 30, 30);
    am.setData(g);
    am.draw();
    // Cells are 10 px starting at 5, so (5, 25) is cell (0, 2). In natural order that is the edge
    // 0-2, so it is filled.
    assertNotEquals(WHITE, Headless.pixel(p, 5, 25));

    p = Headless.sketch(40, 40);
    am = new DAdjacencyMatrix(p);
    am.setPosition(5, 5, 30, 30);
    am.setData(g, cm);
    am.draw();
    // In Cuthill-McKee order, row 2 is vertex 1, and there is no edge 0-1, so the pixel stays
    // white. Row 1 is vertex 2, and the edge 0-2 fills (5, 15).
    assertEquals(WHITE, Headless.pixel(p, 5, 25));
    assertNotEquals(WHITE, Headless.pixel(p, 5, 15));
  }

  @Test
  void pointAndLinePlots () {
    PApplet p = Headless.sketch(100, 100);
    DLine line = new DLine(p);
    line.setPosition(0, 0, 100, 100);
    line.setData(new DPositionSet1D() {
      public int count () { return 3; }
      public float get (int i) { return new float[] { 0, 10, 5 }[i]; }
    });
    line.draw();
    // from (5,95) to (50,5), then on to (95,50)
    assertNotEquals(WHITE, Headless.pixel(p, 27, 50));
    assertNotEquals(WHITE, Headless.pixel(p, 72, 27));
    assertEquals(WHITE, Headless.pixel(p, 27, 20));
    // new data spanning 0 to 2 fills the panel again: from (5,95) up to (95,5)
    line.setData(new DPositionSet1D() {
      public int count () { return 2; }
      public float get (int i) { return 2*i; }
    });
    line.draw();
    // (50, 50) is the midpoint of the new diagonal from (5,95) to (95,5).
    assertNotEquals(WHITE, Headless.pixel(p, 50, 50));

    p = Headless.sketch(100, 100);
    DReorderDrawing reorder = new DReorderDrawing(p);
    reorder.setPosition(0, 0, 100, 100);
    reorder.setData(new int[] { 0, 1 }, new int[] { 1, 0 });
    reorder.draw();
    // With orders {0, 1} and {1, 0}, the check expects ink at (50, 25) and none at (50, 75).
    assertNotEquals(WHITE, Headless.pixel(p, 50, 25));
    assertEquals(WHITE, Headless.pixel(p, 50, 75));

    p = Headless.sketch(100, 100);
    DConnectedPoints points = new DConnectedPoints(p);
    points.setPosition(0, 0, 100, 100);
    points.setData(new DPositionSet2D() {
      public int count () { return 2; }
      public float getX (int i) { return 10*i; }
      public float getY (int i) { return 10*i; }
      public float getSize (int i) { return 1; }
    });
    points.draw();
    // larger y is drawn higher
    assertNotEquals(WHITE, Headless.pixel(p, 95, 5));
    assertNotEquals(WHITE, Headless.pixel(p, 5, 95));
    assertEquals(WHITE, Headless.pixel(p, 95, 95));
  }
}
