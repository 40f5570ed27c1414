package usf.saav.topology.merge;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import usf.saav.mesh.Mesh;
import usf.saav.topology.ph.PersistenceDiagram;
import usf.saav.topology.ph.PersistenceFeature;

/**
 * Merge tree of the sublevel sets of the mesh values, over the neighbours each vertex lists.
 * Vertices are swept by increasing value (ties by index). A vertex with no swept neighbour starts
 * a component; where components meet, all but the oldest die at that vertex's value. The
 * survivors never die.
 */
public class MergeTree implements PersistenceDiagram<MergeTree.Feature>
{
	Mesh mesh;
	Vector<Feature> features = new Vector<Feature>();
	Vector<Integer> nodes = new Vector<Integer>();  // mesh indices of minima and merges
	Vector<int[]> arcs = new Vector<int[]>();       // child and parent mesh index

	public MergeTree( Mesh _mesh )
	{
		mesh = _mesh;
	}

	public void run()
	{
		features.clear();
		nodes.clear();
		arcs.clear();
		int n = mesh.size();
		HashMap<Integer,Integer> index = new HashMap<Integer,Integer>();
		Integer[] order = new Integer[n];
		for ( int i = 0; i < n; i++ )
		{
			index.put(mesh.get(i).id(), i);
			order[i] = i;
		}
		Arrays.sort(order, (a, b) -> Float.compare(mesh.get(a).value(), mesh.get(b).value()));

		int[] parent = new int[n];
		Arrays.fill(parent, -1);
		Feature[] comp = new Feature[n];  // feature of the component at its root
		int[] top = new int[n];           // highest tree node of the component at its root
		for ( int v : order )
		{
			Vector<Integer> roots = new Vector<Integer>();
			for ( int id : mesh.get(v).neighbors() )
			{
				Integer u = index.get(id);
				if ( u == null || u == v || parent[u] < 0 ) continue;
				int r = find(parent, u);
				if ( !roots.contains(r) ) roots.add(r);
			}
			parent[v] = v;
			if ( roots.isEmpty() )
			{
				comp[v] = new Feature(features.size(), mesh.get(v));
				features.add(comp[v]);
				top[v] = v;
				nodes.add(v);
				continue;
			}
			// features are made in sweep order, so the lowest index is the oldest
			int oldest = roots.get(0);
			for ( int r : roots )
				if ( comp[r].idx < comp[oldest].idx ) oldest = r;
			if ( roots.size() > 1 )
			{
				nodes.add(v);
				for ( int r : roots )
				{
					arcs.add(new int[] { top[r], v });
					if ( r != oldest ) comp[r].kill(mesh.get(v));
					parent[r] = oldest;
				}
				top[oldest] = v;
			}
			parent[v] = oldest;
		}
	}

	private static int find( int[] parent, int i )
	{
		while ( parent[i] != i ) i = parent[i] = parent[parent[i]];
		return i;
	}

	public int size() { return features.size(); }
	public Feature get( int i ) { return features.get(i); }
	public float getBirth( int i ) { return features.get(i).birth; }
	public float getDeath( int i ) { return features.get(i).death; }
	public float getPersistence( int i ) { return getDeath(i) - getBirth(i); }
	public boolean isActive( int i ) { return features.get(i).active; }

	/** Features of persistence t or less become inactive */
	public void setPersistentSimplification( float t )
	{
		for ( int i = 0; i < size(); i++ )
			features.get(i).active = getPersistence(i) > t;
	}

	public float getMaximum()
	{
		float max = 0;
		for ( Feature f : features )
		{
			max = Math.max(max, f.birth);
			if ( !Float.isInfinite(f.death) ) max = Math.max(max, f.death);
		}
		return max;
	}

	public String toDot()
	{
		StringBuffer sb = new StringBuffer("digraph MergeTree {\n");
		for ( int v : nodes )
			sb.append("  " + mesh.get(v).id() + " [label=\"" + mesh.get(v).id() + ": " + mesh.get(v).value() + "\"];\n");
		for ( int[] a : arcs )
			sb.append("  " + mesh.get(a[0]).id() + " -> " + mesh.get(a[1]).id() + ";\n");
		sb.append("}\n");
		return sb.toString();
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for ( Feature f : features )
			sb.append("born at vertex " + f.birthId + " (" + f.birth + "), "
					+ (f.deathId < 0 ? "never dies" : "dies at vertex " + f.deathId + " (" + f.death + ")") + "\n");
		return sb.toString();
	}

	/** One component of the sweep: where it was born and where it died */
	public static class Feature implements PersistenceFeature
	{
		int idx;
		int birthId, deathId = -1;
		float birth, death = Float.POSITIVE_INFINITY;
		boolean active = true;

		Feature( int _idx, Mesh.Vertex v )
		{
			idx = _idx;
			birthId = v.id();
			birth = v.value();
		}

		void kill( Mesh.Vertex v )
		{
			deathId = v.id();
			death = v.value();
		}
	}
}
