/*
 * Checks three clustering methods on small inputs. DBSCAN and hierarchical clustering work on
 * distances between points on a line, and k-means on 2D points. members normalises cluster
 * contents so the results can be compared as sorted lists.
 */
package usf.saav.topology.cluster;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import usf.saav.matrix.DistanceMatrix;

class ClusterTest
{
	// points on a line: 0, 1, 2 close together, 10 and 11 apart from them
	static DistanceMatrix line(double... x)
	{
		// Entry (i, j) is the distance |x[i] - x[j]| between two points on a line.
		DistanceMatrix dm = new DistanceMatrix(x.length, x.length);
		for (int i=0;i<x.length;i++)
			for (int j=0;j<x.length;j++)
				dm.set(i, j, Math.abs(x[i]-x[j]));
		return dm;
	}

	/**
	 * Members within each cluster are sorted, and clusters are ordered by their smallest member,
	 * so the checks do not depend on the order the clustering returns. An empty cluster would fail
	 * at get(0).
	 */
	static List<List<Integer>> members(Collection<? extends Cluster> cl)
	{
		List<List<Integer>> ret = new ArrayList<List<Integer>>();
		for (Cluster c : cl)
		{
			List<Integer> m = new ArrayList<Integer>();
			for (int i=0;i<c.size();i++) m.add(c.get(i));
			m.sort(null);
			ret.add(m);
		}
		ret.sort((a, b) -> a.get(0)-b.get(0));
		return ret;
	}

	@Test
	void dbscanJoinsChainsCloserThanEps()
	{
		// Indices 0, 1 and 3 sit at 0, 1 and 2, with neighbouring gaps of 1 under eps 1.5, so they
		// chain together even though 0 and 3 are 2 apart. 10 and 11 form the second cluster.
		DistanceMatrix dm = line(0, 1, 10, 2, 11);
		assertEquals(List.of(List.of(0, 1, 3), List.of(2, 4)), members(DBSCAN.cluster(dm, 1.5)));
	}

	@Test
	void hierarchicalTreeAndCut()
	{
		DistanceMatrix dm = line(0, 1, 10, 3, 11);
		HierarchicalCluster root = Hierarchical.cluster(dm);
		assertEquals(5, root.size());
		// The root value 7 equals the gap between 3 and 10, the closest pair across the two
		// groups.
		assertEquals(7, root.getValue());
		// Cutting at 1.5 keeps the merges at distance 1, {0, 1} and {10, 11}. Point 3, at distance
		// 2 from 1, stays alone.
		Vector<Cluster> cut = Hierarchical.cluster(root, 1.5);
		assertEquals(List.of(List.of(0, 1), List.of(2, 4), List.of(3)), members(cut));
	}

	@Test
	void kmeansSplitsTwoGroups()
	{
		KMeans km = new KMeans(2, 2);
		float[][] pts = { {0,0}, {10,10}, {0,1}, {11,10}, {1,0} };
		for (float[] p : pts)
		{
			KMeansPoint.Default d = new KMeansPoint.Default(2);
			d.val[0] = p[0];
			d.val[1] = p[1];
			km.addPoint(d);
		}
		// After three iterations the three points near the origin share cluster 0, and (10,10) and
		// (11,10) form cluster 1, whose x mean is 10.5.
		for (int i=0;i<3;i++) km.iterate();
		assertEquals(3, km.getCluster(0).pointCount());
		assertEquals(2, km.getCluster(1).pointCount());
		assertEquals(10.5f, km.getCluster(1).mean.getDimensionValue(0), 1e-6);

		// one point and two clusters: the second gets no point and keeps its seed as mean
		km = new KMeans(2, 2);
		KMeansPoint.Default one = new KMeansPoint.Default(2);
		one.val[0] = 5;
		one.val[1] = 5;
		km.addPoint(one);
		km.iterate();
		assertEquals(0, km.getCluster(1).pointCount());
		assertEquals(5f, km.getCluster(1).mean.getDimensionValue(0), 1e-6);
	}
}
