package usf.saav.topology.cluster;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

import usf.saav.common.algorithm.DisjointSet;
import usf.saav.matrix.DistanceMatrix;

/** Basic hierarchical clustering algorithm.  Performs clustering according
 * to the minimum distance between a value in a cluster and a value in another cluster.
 */
public class Hierarchical
{
	private Hierarchical() {} // no instances
	
	/** Perform hierarhical clustering on a distance matrix */
	public static HierarchicalCluster cluster(DistanceMatrix dm)
	{
		// Indexed by set representative; the slot holds the tree currently covering that set.
		HierarchicalCluster[] clist = new HierarchicalCluster[dm.getWidth()];
		// join each point with single node cluster
		for(int i=0;i<clist.length;i++) clist[i] = new SingleNodeCluster(i);
		
		/** Sort the links between nodes, starting with smallest between elements */
		Vector<Join> joins=new Vector<Join>(); // make a list of joins
		// One join per unordered pair (i < j), so n nodes give n*(n-1)/2 joins, e.g. 4 nodes give
		// 6.
		for(int i=0;i<dm.getHeight();i++) // for each row 
			for (int j=i+1;j<dm.getWidth();j++) // and column
				joins.add(new Join(dm.get(j, i),i,j)); // add as a potential join
		// sort joins
		joins.sort(new Comparator<Join>() {
			@Override
			public int compare(Join o1, Join o2) {
				if (o1.v < o2.v) return -1;
				if (o1.v > o2.v) return 1;
				return 0;
			}
			
		});
		// now for ordered joins
		HierarchicalCluster root=null;
		// use disjoint set data-structure for clusters
		DisjointSet curSet = new DisjointSet(dm.getWidth());
		for(int i=0;i<joins.size();i++) // for each join
		{
			int n0 = joins.get(i).i; // get ids
			int n1 = joins.get(i).j;
			double val = joins.get(i).v;
			// get sets for attached nodes
			int s0 = curSet.get(n0); 
			int s1 = curSet.get(n1);
			// if not equal
			if (s0!=s1)
			{
				// get the current clusters for each node
				HierarchicalCluster c0 = clist[s0];
				HierarchicalCluster c1 = clist[s1];
				// join them into a new cluster
				curSet.join(s0,s1);
				// create a cluster representing the join
				JoinCluster cluster = new JoinCluster(c0,c1, val);
				// Which of s0 or s1 stays the representative is decided inside DisjointSet, so
				// both slots get the new tree.
				clist[s1] = cluster;  // assign both to new cluster
				clist[s0] = cluster;
				// Every join with two or more nodes ends with one set, so the last merge covers
				// all nodes.
				root=cluster; // currently known root, at the end will be true root
			}
		}
		return root; // return root of clustering
	}
	
	/** Static method to convert hierarchical tree into a set of clusters
	 * By finding nodes with value less than the threshold */
	public static Vector<Cluster> cluster(HierarchicalCluster cl, double threshold)
	{
		// create return vector of clusters
		Vector<Cluster> ret = new Vector<Cluster>();
		// create list of nodes to run on and add initial cluster
		Queue<HierarchicalCluster> work=new LinkedList<HierarchicalCluster>();
		work.add(cl);
		// until no more work
		while(!work.isEmpty())
		{
			HierarchicalCluster curr = work.poll(); // get head of work
			// if less than value, add this cluster
			if (curr.getValue()<threshold) ret.add(curr);
			else // greater than value, so add children of this cluster
			{
				// A leaf at or above the threshold has no splits, so it is dropped rather than
				// returned.
				for(int i=0;i<curr.getSplitCount();i++)
					work.add(curr.getSplit(i));
			}
		}
		return ret;
	}
	
	/** class to store potential join between two nodes */
	static class Join
	{
		double v; // value (distance)
		int i, j; // node indices between join here
		Join(double _v, int _i, int _j) 
		{ 
			v=_v; //distance
			i=_i; // node 1
			j=_j; // node 2
		}
	}
	
	/** basic cluster of a single node */
	static class SingleNodeCluster implements HierarchicalCluster
	{
		int nid; // id of the node
		SingleNodeCluster(int _nid) { nid=_nid; }
		@Override public double getValue() { return 0; } // zero value
		@Override public int size() { return 1; } // just this node
		@Override public int get(int i) { return nid; } // just get the node
		@Override public int getSplitCount() { return 0; } // cannot split 
		@Override public HierarchicalCluster getSplit(int i) { return null; } // no split
	}
	
	/** joint cluster */
	static class JoinCluster implements HierarchicalCluster
	{
		HierarchicalCluster c0, c1; // two subclusters
		int size; // total size
		double val; // value of this join
		JoinCluster(HierarchicalCluster _c0, HierarchicalCluster _c1, double _val) 
		{ 
			c0=_c0; c1=_c1; val=_val; 
			size=c0.size()+c1.size(); // size is sum of subparts 
		}
		@Override public double getValue() { return val; }
		@Override public int size() { return size; }
		/**
		 * Index order is all of c0 first, then all of c1. For example, with sizes 2 and 3, index 3
		 * maps to c1.get(1).
		 */
		@Override public int get(int i)
		{
			int s0 = c0.size();
			// index falls in the first subcluster
			if (i<s0) return c0.get(i);
			// else it falls in the second subcluster
			return c1.get(i-s0);
		}
		@Override public int getSplitCount() { return 2; }
		/**
		 * Any index other than 0 returns the second subcluster.
		 */
		@Override public HierarchicalCluster getSplit(int i) { if (i==0) return c0; return c1; } // subclusters of this
	}
}
