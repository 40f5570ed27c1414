/*
 * Loads a graph from a text file of "v index tokens..." and "e i j weight" lines into vertices
 * that carry a list of string variables. This is the layout saveGraphTxt writes, so the uid token
 * after a vertex index is stored here as a variable. Vertices are created on demand up to the
 * highest index referenced. main loads three such files, merges them and prints the result.
 */
package usf.saav.topology.automation;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import usf.saav.graph.Graph;

public class MultivariateGraph extends Graph {
	public MultivariateGraph(String filename) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(filename));
		String line;
	    while ((line = reader.readLine()) != null)
	    {
	        // A blank line or one with leading whitespace splits to an empty first token and is
	        // ignored, as is any line not starting with v or e.
	        String[] split = line.split("\\s+");
	        if(split[0].equals("v")) {
	        	int idx = Integer.parseInt(split[1]);
	        	// Grows the graph until idx exists, so "v 5" in an empty graph adds vertices 0
	        	// through 5.
	        	while(this.getNodeCount() <= idx) {
	        		this.addVertex();
	        	}
	        	// The cast holds because addVertex is overridden to create MultivariateVertex;
	        	// repeated v lines for one index keep appending variables.
	        	for(int i=2; i<split.length; i++) {
	        		((MultivariateVertex) this.getVertex(idx)).addVariable(split[i]);
	        	}
	        }
	        if(split[0].equals("e")) {
	        	int idx0 = Integer.parseInt(split[1]);
	        	int idx1 = Integer.parseInt(split[2]);
	        	// An edge may name vertices not yet seen, and both ends are created first; a line
	        	// with fewer than four tokens throws ArrayIndexOutOfBoundsException.
	        	while(this.getNodeCount() <= idx0 || this.getNodeCount() <= idx1) {
	        		this.addVertex();
	        	}
	        	this.addEdge(idx0, idx1, Double.parseDouble(split[3]));
	        }
	    }
	    reader.close();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<this.getNodeCount(); i++) {
			MultivariateVertex v = (MultivariateVertex) this.getVertex(i);
			// Up to the first two variables; a vertex may have fewer, or none.
			sb.append(i+" "+v.getUID());
			for(int k=0; k<2 && k<v.getVariableCount(); k++) sb.append(" "+v.variables.get(k));
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * A vertex holding string variables in the order they were read.
	 */
	public class MultivariateVertex extends Graph.Vertex {
		ArrayList<String> variables = new ArrayList<String>();
		public MultivariateVertex() {
			super();
		}

		public void addVariable(String v){
			variables.add(v);
		}
		public String getVariable(int idx){
			return variables.get(idx);
		}
		public int getVariableCount(){
			return variables.size();
		}
	}

	/**
	 * Stores the new vertex's position in nodeIndex before appending it to nodes, so the index
	 * lookup matches its position in the list.
	 */
	@Override
	public Vertex addVertex() {
		MultivariateVertex ret = new MultivariateVertex();
		nodeIndex.put(ret, nodes.size());
		nodes.add(ret);
		return ret;
	}

	/**
	 * Each of the three file paths comes from the matching argument or falls back to a default; g1
	 * and g2 are merged into g0, which is then printed with toString.
	 */
	public static void main(String[] args) {
		String file0 = args.length > 0 ? args[0] : "/Users/jdoe/Desktop/anda/test/shortest/graph12_cc0.txt";
		String file1 = args.length > 1 ? args[1] : "/Users/jdoe/Desktop/anda/test/shortest/graph12_cc1.txt";
		String file2 = args.length > 2 ? args[2] : "/Users/jdoe/Desktop/anda/test/shortest/graph12_cc2.txt";
		try {
			Graph g0 = new MultivariateGraph(file0);
			Graph g1 = new MultivariateGraph(file1);
			Graph g2 = new MultivariateGraph(file2);
			g0.merge(g1);
			g0.merge(g2);
			System.out.println(g0);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
