package usf.saav.topology.cluster;

/** Cluster interface */
public interface Cluster
{
	/**  Get the "value" of this cluster 
	 * (usually minimum distance across the structure) */
	public double getValue();
	/** Get the number of elements in this cluster */
	public int size();
	/** Get the node ID of index i. (Common to all output types of hierarchical clustering)*/
	public int get(int i);
}
