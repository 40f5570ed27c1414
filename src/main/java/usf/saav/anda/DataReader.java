/*
 * Turns a file holding one JSON game record per line into graphs and hands them to MultipleGraphPH
 * together with the output directory. Each line becomes a Game, and its buildGraph creates one
 * Graph. The static save helpers write JSON, graph lists, DOT text or matrices to files. The two
 * nested classes turn edge weights into distances, using the weight range that setGraph finds in a
 * graph.
 */
package usf.saav.anda;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import org.ejml.simple.SimpleMatrix;

import processing.data.JSONObject;

import usf.saav.graph.Graph;
import usf.saav.graph.Graph.Vertex;
import usf.saav.graph.WeightToDistance;
import usf.saav.topology.automation.MultipleGraphPH;

public class DataReader {

  public static void main(String[] args) {
    
    // Arguments are the input file, the script path and the output directory; each falls back to a
    // fixed path when absent.
    String filename = args.length > 0 ? args[0] : "/Users/someuser/Desktop/anda/sample_server_matches.json";
    String scriptname = args.length > 1 ? args[1] : "/Users/someuser/Desktop/anda/shortest/script.sh";
    String output = args.length > 2 ? args[2] : "/Users/someuser/Desktop/anda/test/";
    try {
      BufferedReader reader = new BufferedReader( new FileReader(filename));
      // The script file only receives a shell header and a blank line before it is closed.
      PrintWriter script = new PrintWriter(scriptname);
      script.println("#!/bin/sh");
      script.println();
      String         line = null;
      Vector<Graph> graphs = new Vector<Graph>();
      while( ( line = reader.readLine() ) != null) {
        JSONObject json = JSONObject.parse(line);
        Game game = new Game(json);
        Graph G = game.buildGraph();
        
        graphs.add(G);
      }
      // Both weight mappings are passed along with the whole list of graphs, one graph per input
      // line.
      new MultipleGraphPH( graphs, output, new NormalWeight(), new InverseNormalWeight() );
      script.close();
      reader.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    
  }
  
  public static void saveJSON( JSONObject json, String filename ) throws FileNotFoundException {
    PrintWriter pr = new PrintWriter(filename);
    pr.print(json.toString());
    pr.close();    
  }
  
  public static void saveGraph( Graph g, String filename ) throws FileNotFoundException {
    PrintWriter pr = new PrintWriter(filename);
    // Edge lines are buffered so every vertex line is written before any edge line; an edge is
    // emitted only from its lower-index end, so a pair listed in both endpoints' adjacency appears
    // once.
    StringBuffer txt_edge = new StringBuffer();
    for (int i = 0; i < g.getNodeCount(); i++) {
      Vertex curr = g.getVertex(i);
      pr.println("v "+i+" "+curr.getUID());
      for (int n = 0; n < curr.getAdjacentCount(); n++) {
        Vertex nei = curr.getAdjacentAt(n);
        if (i < g.getVertexIndex(nei)) txt_edge.append("e " + i + " "
            + g.getVertexIndex(nei) + "\n");  
      }
    }
    pr.print(txt_edge);
    pr.close();
  }
  
  public static void saveGraphDot( Graph g, String filename ) throws FileNotFoundException {
    PrintWriter pr = new PrintWriter(filename);
    pr.print(g.toDot());
    pr.close();
  }
  
  public static void saveMatrix( SimpleMatrix dm, String filename ) throws FileNotFoundException {
    PrintWriter pr = new PrintWriter(filename);
    // Line y lists row y of dm.
    for( int y = 0; y < dm.numRows(); y++) {
      for( int x = 0; x < dm.numCols(); x++) {
        pr.print(dm.get(y, x)+" ");
      }
      pr.println();
    }
    pr.close();
    
  }
  
  /**
   * Maps an edge weight linearly from [minW, maxW] onto distances in [1, 2]; with minW 10 and maxW
   * 30, a weight of 20 gives 1 + 10/20 = 1.5.
   */
  public static class NormalWeight implements WeightToDistance {

    double minW = Double.MAX_VALUE, maxW = Double.MIN_VALUE;
    
    public NormalWeight() {
            
    }
    
    public NormalWeight( double _minW, double _maxW ) {
      minW = _minW;
      maxW = _maxW;
    }
    
    @Override
    public double w2d(Vertex v0, Vertex v1, double w) {
      
      return 1+(w-minW)/(maxW-minW);
    }
    
    /**
     * The copy carries the current range, so it converts with the same bounds without rescanning a
     * graph.
     */
    @Override
    public WeightToDistance copy() {
      
      return new NormalWeight(minW,maxW);
    }
    
    @Override
    public String getShortName() {
      return "normalized";
    }
    
    /**
     * Resets the range, then takes the min and max over every adjacency weight of every vertex, so
     * later w2d calls are relative to this graph.
     */
    @Override
    public void setGraph(Graph G) {
      minW = Double.MAX_VALUE;
      maxW = Double.MIN_VALUE;
      for( Vertex v0: G.getVertices() )
        for( int i = 0; i < v0.getAdjacentCount(); i++ ) {
          minW = Math.min(minW, v0.getAdjacentWeight(i));
          maxW = Math.max(maxW, v0.getAdjacentWeight(i));
        }
      
    }
    
    @Override
    public String toString() {
      return minW+" "+maxW;
    }

  }
  
  /**
   * Reverse of the normalized mapping: distances fall in [0.5, 1], with heavier weights giving
   * shorter distances; with minW 10, maxW 30 and weight 20 the result is 1/1.5, about 0.667.
   */
  public static class InverseNormalWeight implements WeightToDistance {

    double minW = Double.MAX_VALUE, maxW = Double.MIN_VALUE;
    
    public InverseNormalWeight() {
      
    }
    
    public InverseNormalWeight( double _minW, double _maxW ) {
      minW = _minW;
      maxW = _maxW;
    }
    
    @Override
    public double w2d(Vertex v0, Vertex v1, double w) {
      
      return 1/(1+(w-minW)/(maxW-minW));
    }
    
    @Override
    public WeightToDistance copy() {
      
      return new InverseNormalWeight(minW,maxW);
    }
    
    @Override
    public String getShortName() {
      return "inverse_normalized";
    }
    
    @Override
    public void setGraph(Graph G) {
      minW = Double.MAX_VALUE;
      maxW = Double.MIN_VALUE;
      for( Vertex v0: G.getVertices() )
        for( int i = 0; i < v0.getAdjacentCount(); i++ ) {
          minW = Math.min(minW, v0.getAdjacentWeight(i));
          maxW = Math.max(maxW, v0.getAdjacentWeight(i));
        }
      
    }
    
    @Override
    public String toString() {
      return minW+" "+maxW;
    }

  }

}
