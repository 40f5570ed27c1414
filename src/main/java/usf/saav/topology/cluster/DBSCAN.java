package usf.saav.topology.cluster;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import usf.saav.common.algorithm.DisjointSet;
import usf.saav.matrix.DistanceMatrix;

/** Density-based spatial clustering
 * A density based clustering algorithm.
 */
public class DBSCAN 
{
	/**
	 * Only static methods are used, so no instance is ever made.
	 */
	private DBSCAN() {} // doesn't get an instance
	
	/** Run density based clustering algorithm on distance matrix */
	public static Collection<Cluster> cluster(DistanceMatrix dm, double eps)
	{
		// Create a set to store clusters
		DisjointSet curSet = new DisjointSet(dm.getWidth());
		// iterate through all pairwise distances
		for(int i=0;i<dm.getHeight();i++)
		{
			for (int j=i+1;j<dm.getWidth();j++)
			{
				// Only pairs with j > i are read, so the matrix is taken to be symmetric.
				if (dm.get(j, i) < eps) // if less than eps
					curSet.join(i, j); // add to set
			}
		}
		// create a set of clusters
		HashMap<Integer, Cluster> clusters= new HashMap<Integer, Cluster>();
		// Nodes are visited in ascending order, so each cluster lists its ids ascending. The order
		// of the clusters themselves follows the HashMap and is unspecified.
		for(int nid=0;nid<dm.getWidth();nid++) // iterate through and get entries
		{
			// The set representative keys the cluster, so all nodes of one group land in the same
			// DBCluster.
			int sid = curSet.get(nid); // check the set parent
			// if cluster is not in set, add it
			if(!clusters.containsKey(sid)) clusters.put(sid, new DBCluster(eps));
			// add to this cluster
			((DBCluster)clusters.get(sid)).add(nid);
		}
		return clusters.values(); // return this list of clusters 
	}
	
	/** DBSCAN cluster type, just a list of node ids with an associated value */
	public static class DBCluster implements Cluster
	{
		double val; // value for this cluster
		Vector<Integer> indices=new Vector<Integer>(); // indices in this cluster
		public DBCluster(double v) { val=v; }
		public int get(int idx) { return indices.get(idx); }
		public double getValue() { return val; }
		public int size() { return indices.size(); }
		public void add(int nid) { indices.add(nid); }
	}

}
