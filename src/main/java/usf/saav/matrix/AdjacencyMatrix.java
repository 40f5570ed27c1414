/*
 * Turns the square top-left region of the matrix into an undirected weighted Graph.
 */
package usf.saav.matrix;

import java.io.IOException;

import usf.saav.graph.Graph;

public class AdjacencyMatrix extends BaseMatrix
{
	public AdjacencyMatrix(int _w, int _h) 
	{
		super(_w, _h);
	}

	public AdjacencyMatrix(String filename) throws IOException
	{
		super(filename);
	}

	public Graph toGraph()
	{
		Graph graph = new Graph();
	
		int size = Math.min(getWidth(), getHeight());
		for ( int i = 0; i < size; i++ )
			graph.addVertex();
	
		for ( int v = 0; v < size; v++ )
		{
			for ( int u = v + 1; u < size; u++ )
			{
				// Reads only the lower triangle (u > v). An infinite or NaN entry means there is
				// no edge.
				if ( Double.isFinite(get(u,v)) )
					graph.addEdge( u, v, get(u,v) );
			}
		}
		return graph;
	}
}
