import processing.core.PApplet;

import usf.saav.graph.Graph;
import usf.saav.graph.forcedirectedlayout.Force;
import usf.saav.graph.forcedirectedlayout.ForceDirectedLayout;
import usf.saav.graph.forcedirectedlayout.SimpleForceDirectedLayoutDrawing;
import usf.saav.mesh.LineMesh;
import usf.saav.topology.CuthillMckee;
import usf.saav.topology.draw.DAdjacencyMatrix;
import usf.saav.topology.draw.DBarcode;
import usf.saav.topology.draw.DLine;
import usf.saav.topology.draw.DPositionSet1D;
import usf.saav.topology.draw.View4Panel;
import usf.saav.topology.merge.MergeTree;

/**
 * Example sketch of the draw panels: a small graph laid out by forces (drag a vertex with the
 * mouse), its adjacency matrix in Cuthill-McKee order, a chain of values and the barcode of its
 * merge tree.
 */
public class DrawExample extends PApplet {

  View4Panel view;

  public void settings () {
    size(800, 600, P3D);
  }

  public void setup () {
    // two rings of four joined by one edge
    Graph g = new Graph();
    for (int i = 0; i < 8; ++i) g.addVertex();
    for (int i = 0; i < 4; ++i) {
      g.addEdge(i, (i+1)%4, 40);
      g.addEdge(4+i, 4+(i+1)%4, 40);
    }
    g.addEdge(0, 6, 80);

    ForceDirectedLayout fdl = new ForceDirectedLayout(g, 390, 290);
    fdl.addForce(new Force.PairwiseRepulsiveForce());
    fdl.addForce(new Force.SpringAttractiveForce());
    fdl.addForce(new Force.SingularLinearAttractiveForce(195, 145, 0.01f));
    SimpleForceDirectedLayoutDrawing layout = new SimpleForceDirectedLayoutDrawing(this, fdl);

    DAdjacencyMatrix matrix = new DAdjacencyMatrix(this);
    matrix.setData(g, new CuthillMckee(g));

    final float[] values = {1, 2, 4, 2, 1, 2, 3, 2, 5, 0.5f, 3};
    LineMesh chain = new LineMesh();
    for (int i = 0; i < values.length; ++i) {
      chain.add(chain.new ReebVertex(i, values[i]));
      if (i > 0) {
        chain.get(i).addNeighbor(chain.get(i-1));
        chain.get(i-1).addNeighbor(chain.get(i));
      }
    }
    MergeTree mt = new MergeTree(chain);
    mt.run();

    DLine line = new DLine(this);
    line.setData(new DPositionSet1D() {
      public int count () { return values.length; }
      public float get (int i) { return values[i]; }
    });

    DBarcode barcode = new DBarcode(this);

    view = new View4Panel(this);
    view.setPanels(layout, matrix, line, barcode);
    view.setLabels("layout", "adjacency", "values", "merge tree");
    view.setPosition(0, 0, width, height);
    // the barcode scales to its panel, so its data follows setPosition
    barcode.setData(mt);
  }

  public void draw () {
    background(255);
    // orthographic, so View4Panel's labels and frames at z=100 land where it places them
    ortho();
    view.draw();
  }

  public void mousePressed () { view.mousePressed(); }

  public void mouseReleased () { view.mouseReleased(); }

  public static void main (String[] args) {
    PApplet.main("DrawExample");
  }
}
