package usf.saav.topology.cluster;

/** Hierarchical clustered interface */
public interface HierarchicalCluster extends Cluster
{
	/** Get the number of splits */
	public int getSplitCount();
	/** Get the ith split of the total split size (0 to size-1) */
	public HierarchicalCluster getSplit(int i);
}
