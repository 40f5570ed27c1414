package usf.saav.graph;

import usf.saav.graph.Graph.Vertex;

/**
 * Turns the weight of the edge v0-v1 into its length. setGraph binds the mapping to one graph.
 */
public interface WeightToDistance {
	public double w2d(Vertex v0, Vertex v1, double w);
	public WeightToDistance copy();
	public String getShortName();
	public void setGraph(Graph G);
}
