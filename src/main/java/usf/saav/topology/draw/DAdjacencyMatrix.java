/*
 * Draws a graph as an adjacency-matrix plot: each edge becomes two points mirrored across the
 * diagonal and each vertex a point on the diagonal, scaled so all nodes fit the shorter side of
 * the panel. When a CuthillMckee object is set, rows and columns are placed by its oldorder array
 * instead of raw vertex indices.
 */
package usf.saav.topology.draw;

import processing.core.PApplet;

import usf.saav.graph.Graph;
import usf.saav.topology.CuthillMckee;

public class DAdjacencyMatrix extends DBasic
{
	Graph g; // graph to draw
	CuthillMckee order;
	public DAdjacencyMatrix(PApplet p) { super(p);  }
	
	public void setData(Graph _g, CuthillMckee _order) { g = _g; order = _order; }
	/**
	 * Clearing order makes draw fall back to plotting by raw vertex index.
	 */
	public void setData(Graph _g) { g = _g; order=null; }
	
	@Override public void draw()
	{
		if (g!=null) // draw graph
		{
			float ox = u0;
			float oy = v0;
			// One cell per node along the shorter side, e.g. a 400x300 panel with 100 nodes gives
			// 3 pixels per cell.
			float scale = (float)Math.min(w, h) / g.getNodeCount();
			if (g!=null && order!=null)
				draw(g,order,ox,oy,scale);
			if (g!=null && order==null)
				draw(g,ox,oy,scale);
		}
	}
	private void draw(Graph g, CuthillMckee order, float ox, float oy, float scale)
	{
		// Stroke is kept at least one pixel so points stay visible when many nodes push scale
		// below 1.
		papplet.strokeWeight(Math.max(scale, 1));
		papplet.stroke(0);
		for(Graph.Edge e : g.getEdges())
		{
			float n0 = order.oldorder[g.getVertexIndex(e.v0)] * scale;
			float n1 = order.oldorder[g.getVertexIndex(e.v1)] * scale;
			papplet.point(n0+ox,n1+oy);
			papplet.point(n1+ox,n0+oy);
		}
		for(Graph.Vertex n : g.getVertices())
		{
			// Vertices whose index lies past the end of the ordering array are skipped.
			if (g.getVertexIndex(n)<order.oldorder.length)
			{
				float n0 = order.oldorder[g.getVertexIndex(n)] * scale;
				papplet.point(n0+ox,n0+oy);
			}
		}		
		papplet.strokeWeight(1);
	}
	private void draw(Graph g, float ox, float oy, float scale)
	{
		papplet.strokeWeight(scale);
		papplet.stroke(0);
		for(Graph.Edge e : g.getEdges())
		{
			float n0 = g.getVertexIndex(e.v0)*scale;
			float n1 = g.getVertexIndex(e.v1)*scale;
			papplet.point(n0+ox,n1+oy);
			papplet.point(n1+ox,n0+oy);
		}
		for(Graph.Vertex n : g.getVertices())
		{
			float n0 = g.getVertexIndex(n)*scale;
			papplet.point(n0+ox,n0+oy);
		}
		papplet.strokeWeight(1);		
	}
}
