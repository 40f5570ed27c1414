package usf.saav.topology;

import java.util.Vector;

import usf.saav.graph.Graph;

/**
 * Cuthill-McKee ordering: each component is walked breadth first from a vertex of least degree,
 * the neighbours of a vertex taken by increasing degree.
 */
public class CuthillMckee
{
	/** For each vertex index, its position in the new order */
	public int[] oldorder;

	public CuthillMckee(Graph g)
	{
		int n = g.getNodeCount();
		oldorder = new int[n];
		boolean[] placed = new boolean[n];
		Vector<Integer> order = new Vector<Integer>();
		while ( order.size() < n )
		{
			int start = -1;
			for ( int i = 0; i < n; i++ )
				if ( !placed[i] && (start < 0 || degree(g, i) < degree(g, start)) ) start = i;
			placed[start] = true;
			order.add(start);
			for ( int k = order.size() - 1; k < order.size(); k++ )
			{
				Graph.Vertex v = g.getVertex(order.get(k));
				Vector<Integer> next = new Vector<Integer>();
				for ( int a = 0; a < v.getAdjacentCount(); a++ )
				{
					int j = g.getVertexIndex(v.getAdjacentAt(a));
					if ( !placed[j] )
					{
						placed[j] = true;
						next.add(j);
					}
				}
				next.sort((a, b) -> degree(g, a) - degree(g, b));
				order.addAll(next);
			}
		}
		for ( int k = 0; k < n; k++ )
			oldorder[order.get(k)] = k;
	}

	private static int degree(Graph g, int i) { return g.getVertex(i).getAdjacentCount(); }
}
