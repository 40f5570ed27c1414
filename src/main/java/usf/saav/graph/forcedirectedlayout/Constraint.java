package usf.saav.graph.forcedirectedlayout;

/**
 * Applied to every vertex after each step of the layout.
 */
public interface Constraint{
	public void constrainPoint(Vertex v);
}
