package usf.saav.topology.draw;

/**
 * Lines refer to points by index within the same set, so indices must stay valid for the positions
 * drawn.
 */
public interface DLineSet
{
	/** Get a line in this set as a list of position indices in this set */
	public int[] getLine(int index);
	/** Get the number of lines to draw */
	public int count();
	/** Get the weight of this line */
	public float getWeight(int index);
}
