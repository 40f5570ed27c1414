/*
 * Graph algorithms over Graph: splitting into connected components by depth-first search, and
 * all-pairs shortest paths with edge lengths from a WeightToDistance.
 */
package usf.saav.graph;

import java.util.Arrays;
import java.util.Vector;

import usf.saav.graph.Graph.Edge;
import usf.saav.graph.Graph.Vertex;

public class Utils {

	/**
	 * Each connected component becomes a graph of its own that shares the vertices of G.
	 */
	public static Vector<Graph> findConnectedComponents(Graph G) {
		Vector<Graph> ret = new Vector<Graph>();
		// comp[i] is the component number of vertex i, or -1 until it is reached; a vertex is
		// marked when pushed, so it is pushed only once.
		int[] comp = new int[G.getNodeCount()];
		Arrays.fill(comp, -1);
		for(int s=0; s<G.getNodeCount(); s++) {
			if(comp[s]>=0) continue;
			Graph h = new Graph();
			Vector<Vertex> stack = new Vector<Vertex>();
			comp[s] = ret.size();
			stack.add(G.getVertex(s));
			while(!stack.isEmpty()) {
				Vertex v = stack.remove(stack.size()-1);
				h.addVertex(v);
				for(int n=0; n<v.getAdjacentCount(); n++) {
					int j = G.getVertexIndex(v.getAdjacentAt(n));
					if(comp[j]<0) {
						comp[j] = ret.size();
						stack.add(G.getVertex(j));
					}
				}
			}
			ret.add(h);
		}
		for(Edge e : G.getEdges()) {
			// Each edge goes to the component of its first end, since both ends of an edge share a
			// component.
			ret.get(comp[G.getVertexIndex(e.v0)]).edges.add(e);
		}
		return ret;
	}

	/**
	 * All-pairs shortest path lengths (Floyd-Warshall), each edge w2d(v0, v1, weight) long. The
	 * diagonal is 0 and unreachable pairs are infinite.
	 */
	public static double[][] shortestpath_distance(Graph G, WeightToDistance w2d) {
		int n = G.getNodeCount();
		double[][] d = new double[n][n];
		for(int i=0; i<n; i++) {
			Arrays.fill(d[i], Double.POSITIVE_INFINITY);
			d[i][i] = 0;
		}
		for(int i=0; i<n; i++) {
			Vertex v = G.getVertex(i);
			for(int a=0; a<v.getAdjacentCount(); a++) {
				Vertex u = v.getAdjacentAt(a);
				int j = G.getVertexIndex(u);
				double len = w2d.w2d(v, u, v.getAdjacentWeight(a));
				// Keeps the shorter of parallel edges, and sets both directions from whichever end
				// is being visited.
				if(len<d[i][j]) {
					d[i][j] = len;
					d[j][i] = len;
				}
			}
		}
		for(int k=0; k<n; k++) {
			for(int i=0; i<n; i++) {
				for(int j=0; j<n; j++) {
					// Infinity plus anything stays infinite, so unreachable pairs never win.
					if(d[i][k]+d[k][j]<d[i][j]) {
						d[i][j] = d[i][k]+d[k][j];
					}
				}
			}
		}
		return d;
	}
}
