package usf.saav.topology.cluster;

import java.util.ArrayList;

/**
 * Lloyd-style k-means: each call to iterate() does one assign-and-update pass, and the caller
 * decides how many passes to run.
 */
public class KMeans
{
	/**
	 * Stays null until the first iterate(), so getCluster before then fails.
	 */
	KMeansCluster[] clusters; // clusters
	int clusterN; // cluster count
	int dimSize; // point dimension size
	ArrayList<KMeansPoint> points = new ArrayList<KMeansPoint>();
	public KMeans(int _clusterN, int _dimSize)
	{
		clusterN = _clusterN;
		dimSize = _dimSize;
	}

	/** Add a point to clustering */
	public void addPoint(KMeansPoint p) { points.add(p); }
	/** Get the cluster count */
	public int getClusterCount() { return clusterN; }
	/** Get a cluster */
	public KMeansCluster getCluster(int idx) { return clusters[idx]; }
	/** Perform one iteration of the kmeans process */
	public void iterate()
	{
		// At least one point must be added before the first pass, otherwise the modulo divides by
		// zero. With fewer points than clusters, seeds repeat.
		if (clusters==null)
		{
			clusters = new KMeansCluster[clusterN];
			for (int i=0;i<clusterN;i++) 
			{
				clusters[i] = new KMeansCluster(dimSize);
				clusters[i].mean = points.get(i%points.size()); // faux mean approximation
			}
		}
		// first clear each cluster
		for(int i=0;i<clusterN;i++) clusters[i].clearPoints();
		// for each point
		for(KMeansPoint p : points)
		{
			float d=Float.MAX_VALUE;
			int c=-1;
			for (int i=0;i<clusterN;i++) 
			{
				float cd = clusters[i].distanceToMean(p);
				// Strict less-than, so a tie goes to the lowest cluster index.
				if (cd<d) { d=cd; c=i; }
			}
			clusters[c].addPoint(p);
		}
		for(int i=0;i<clusterN;i++) clusters[i].calculateMean();
	}
}
