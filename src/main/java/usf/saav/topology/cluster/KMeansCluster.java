package usf.saav.topology.cluster;

import java.util.ArrayList;

public class KMeansCluster
{
	KMeansPoint mean;
	ArrayList<KMeansPoint> points = new ArrayList<KMeansPoint>();
	int size;
	
	public KMeansCluster(int dimSize) { size=dimSize; }
	
	/** Add a point to this cluster */
	public void addPoint(KMeansPoint p) { points.add(p); }
	/** Get the point count */
	public int pointCount() { return points.size(); }
	/** Get a point */
	public KMeansPoint getPoint(int idx) { return points.get(idx); }
	/** calculate the mean of the current points and store it as the new mean */
	public void calculateMean()
	{
		// an empty cluster keeps its mean
		if(points.isEmpty()) return;
		// get a new point
		KMeansPoint.Default newMean = new KMeansPoint.Default(size);
		// for all input points
		for(KMeansPoint p : points)
			for(int i=0;i<size;i++)
				newMean.val[i]+=p.getDimensionValue(i) / points.size();
		// Replaces the mean object, so a seed point taken from the input is never written to.
		mean=newMean;
	}
	/** get the distance to the approximate mean */
	public float distanceToMean(KMeansPoint p)
	{
		return mean.distance(p);
	}
	/** clear current set of points */
	public void clearPoints() { points.clear(); }
}
