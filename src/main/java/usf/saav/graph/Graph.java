/*
 * Builds an undirected weighted graph by index. Vertices get indices in the order they are added,
 * and a map lets a vertex find its own index. addEdge records each edge in the edge list and in
 * the adjacency lists of both ends. Vertex keeps Object's equals, so the map is keyed by identity.
 */
package usf.saav.graph;

import java.util.HashMap;
import java.util.Vector;

/**
 * An undirected weighted graph. Each edge is kept once in the edge list and on both of its ends.
 */
public class Graph {
	protected Vector<Vertex> nodes = new Vector<Vertex>();
	protected HashMap<Vertex,Integer> nodeIndex = new HashMap<Vertex,Integer>();
	protected Vector<Edge> edges = new Vector<Edge>();

	public Graph() { }

	public Vertex addVertex() {
		Vertex ret = new Vertex();
		addVertex(ret);
		return ret;
	}

	public void addVertex(Vertex v) {
		// The index is the list size before adding, so indices run from 0 to n-1 in insertion
		// order.
		nodeIndex.put(v, nodes.size());
		nodes.add(v);
	}

	public int getNodeCount() { return nodes.size(); }
	public Vertex getVertex(int i) { return nodes.get(i); }
	/**
	 * For a vertex not in this graph, nodeIndex.get returns null, and unboxing it throws.
	 */
	public int getVertexIndex(Vertex v) { return nodeIndex.get(v); }
	public Vector<Vertex> getVertices() { return nodes; }
	public Vector<Edge> getEdges() { return edges; }

	public void addEdge(int i, int j, double w) {
		Vertex v0 = nodes.get(i);
		Vertex v1 = nodes.get(j);
		v0.addAdjacent(v1, w);
		// a self loop is listed once on its vertex
		if(v0!=v1) v1.addAdjacent(v0, w);
		edges.add(new Edge(v0, v1, w));
	}

	/**
	 * The vertices of g, with their edges, join this graph after its own.
	 */
	public void merge(Graph g) {
		// The vertices of g keep their adjacency lists and take indices after this graph's own; g
		// itself is left as it is.
		for(Vertex v : g.nodes) {
			addVertex(v);
		}
		edges.addAll(g.edges);
	}

	public String toDot() {
		StringBuffer sb = new StringBuffer("graph G {\n");
		for(Vertex v : nodes) {
			sb.append("  "+v.toDot(this)+"\n");
		}
		for(Edge e : edges) {
			sb.append("  "+getVertexIndex(e.v0)+" -- "+getVertexIndex(e.v1)+";\n");
		}
		sb.append("}\n");
		return sb.toString();
	}

	public static class Edge {
		public Vertex v0, v1;
		public double weight;
		public Edge(Vertex _v0, Vertex _v1, double _weight) {
			v0 = _v0;
			v1 = _v1;
			weight = _weight;
		}
	}

	public static class Vertex {
		private static int nextUID = 0;
		/**
		 * uid counts every Vertex made in the program, so it differs across graphs too.
		 */
		private int uid = nextUID++;
		Vector<Vertex> adjacent = new Vector<Vertex>();
		Vector<Double> weights = new Vector<Double>();

		public Vertex() { }

		void addAdjacent(Vertex v, double w) {
			adjacent.add(v);
			weights.add(w);
		}

		public int getAdjacentCount() { return adjacent.size(); }
		public Vertex getAdjacentAt(int i) { return adjacent.get(i); }
		public double getAdjacentWeight(int i) { return weights.get(i); }

		public String getUID() { return Integer.toString(uid); }

		public String toDot(Graph G) { return G.getVertexIndex(this)+";"; }
	}
}
