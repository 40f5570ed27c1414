/*
 * Checks all-pairs shortest path distances computed through a weight-to-distance mapping, and the
 * split of a graph into connected components that are graphs of their own.
 */
package usf.saav.graph;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class UtilsTest {

	static Graph graph(int n, int[][] edges) {
		Graph g = new Graph();
		for(int i=0; i<n; i++) g.addVertex();
		for(int[] e : edges) g.addEdge(e[0], e[1], e[2]);
		return g;
	}

	@Test
	void shortestPathsThroughTheMapping() {
		// 0-1 weight 1, 1-2 weight 1, 0-2 weight 5; 3 stands alone
		Graph g = graph(4, new int[][] {{0,1,1},{1,2,1},{0,2,5}});
		// Doubling each weight makes the path 0-1-2 cost 2 + 2 = 4, less than the direct edge at 5
		// × 2 = 10. copy returns the same instance because the mapping holds no state.
		WeightToDistance twice = new WeightToDistance() {
			public double w2d(Graph.Vertex v0, Graph.Vertex v1, double w) { return 2*w; }
			public WeightToDistance copy() { return this; }
			public String getShortName() { return "twice"; }
			public void setGraph(Graph G) { }
		};
		double[][] d = Utils.shortestpath_distance(g, twice);
		assertEquals(0, d[1][1]);
		assertEquals(4, d[0][2]);
		assertEquals(4, d[2][0]);
		// Vertex 3 has no edges, so its distance to any other vertex is positive infinity.
		assertEquals(Double.POSITIVE_INFINITY, d[0][3]);
	}

	@Test
	void componentsAreGraphsOfTheirOwn() {
		Graph g = graph(5, new int[][] {{0,3,1},{3,4,2},{1,2,1}});
		// The components are {0, 3, 4} with two edges and {1, 2} with one edge, and the test
		// expects the one containing vertex 0 first.
		Vector<Graph> cc = Utils.findConnectedComponents(g);
		assertEquals(2, cc.size());
		assertEquals(3, cc.get(0).getNodeCount());
		assertEquals(2, cc.get(0).getEdges().size());
		assertEquals(2, cc.get(1).getNodeCount());
		assertEquals(1, cc.get(1).getEdges().size());
		// each component's vertices index within it
		Graph.Vertex v = cc.get(1).getVertex(1);
		// Local vertex 1 of the second component is original vertex 2. Its neighbour, original
		// vertex 1, must be numbered 0 inside the component, not 1.
		assertEquals(0, cc.get(1).getVertexIndex(v.getAdjacentAt(0)));
	}
}
