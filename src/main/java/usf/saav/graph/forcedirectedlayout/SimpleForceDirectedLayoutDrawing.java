/*
 * Draws a ForceDirectedLayout as points and lines through the DPointsLines base, and advances the
 * layout once per draw. The constructor copies the edge list once. The inner adapters read vertex
 * positions and masses live from fdl, so each frame shows the current step. The static fields tune
 * every instance at once, and update copies the timestep into the layout on each frame.
 */
package usf.saav.graph.forcedirectedlayout;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import processing.core.PApplet;

import usf.saav.topology.draw.ColorScheme;
import usf.saav.topology.draw.DLineSet;
import usf.saav.topology.draw.DPointsLines;
import usf.saav.topology.draw.DPositionSet2D;

public class SimpleForceDirectedLayoutDrawing extends DPointsLines
{
	public static float fdlTimestep = 1;
	public static float fldPointScale = 5;
	public static float fdlEdgeScale = 0.3f;
	
	protected ForceDirectedLayout fdl;
	protected Vector<int[]> edges = new Vector<int[]>();
	
	public SimpleForceDirectedLayoutDrawing(PApplet p, ForceDirectedLayout _fdl) 
	{
		super(p);
		fdl = _fdl;
		
		for ( int i = 0; i < fdl.countVertex(); i++ )
		{
			Vertex v = fdl.getVertex(i);
			for ( int j = 0; j < v.getAdjacentCount(); j++ )
			{
				Vertex w = v.getAdjacentAt(j);
				// Keeping only pairs whose first ID is not larger stores a pair once even when it
				// is listed from both ends. Edges added to the layout after construction are never
				// picked up.
				if ( v.getID() <= w.getID() )
				{
					edges.add(new int[] {v.getID(), w.getID()});
				}
			}
		}
		
		setData( new FDLPoints(), new FDLLines() );
		setColorScheme(new FDLColor());
		enableSelection(5);
	}

	/**
	 * Writes one "x y" line per vertex in index order, which is the format loadPointPositionData
	 * reads back.
	 */
	public void savePointPositionData(String filename)
	{
		try {
			PrintWriter pw = new PrintWriter(filename);
			for ( int i = 0; i < fdl.countVertex(); i++ )
				pw.println(fdl.getVertex(i).getPositionX() + " " + fdl.getVertex(i).getPositionY());
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void loadPointPositionData(String filename)
	{
		String[] lines = papplet.loadStrings(filename);
		if ( lines == null ) return;
		// Stops at whichever runs out first, so a short file moves only the leading vertices. A
		// line without two space-separated numbers throws.
		for ( int i = 0; i < lines.length && i < fdl.countVertex(); i++ )
		{
			String[] sf = PApplet.split(lines[i], ' ');
			fdl.setVertexPosition( i, Float.parseFloat(sf[0]), Float.parseFloat(sf[1]));
		}
	}
	
	public class FDLPoints implements DPositionSet2D
	{
		public int count() 
		{
			return fdl.countVertex();
		}

		public float getX(int i) 
		{
			return fdl.getVertex(i).getPositionX();
		}

		public float getY(int i) 
		{
			return fdl.getVertex(i).getPositionY();
		}

		public float getSize(int i) 
		{
			// A mass of 1 gives 1*5 = 5, and a mass of 3 gives 15, which is clamped to 10.
			return PApplet.constrain(fdl.getVertex(i).getMass() * fldPointScale, 2, 10);
		}
	}
	
	public class FDLLines implements DLineSet
	{
		public int[] getLine(int idx) 
		{
			return edges.get(idx);
		}

		public int count() 
		{
			return edges.size();
		}

		public float getWeight(int idx) 
		{
			return 2;
		}
	}
	
	public class FDLColor implements ColorScheme
	{
		public int getFill(int idx) {
			return papplet.color(150);
			
		}
		public int getStroke(int idx) {
			return papplet.color(0);
		}
		public int getShadow() {
			return papplet.color(200);
		}
	}
	
	public void update()
	{	
		fdl.setSize(w,h);
		fdl.timeStep = fdlTimestep;
		fdl.update();
		// Runs after fdl.update so that the selected vertex is pinned to the mouse, minus the
		// offsets u0 and v0, in place of the force step's result.
		if ( getSelected() >= 0 )
		{
			fdl.setVertexPosition(getSelected(), papplet.mouseX - u0, papplet.mouseY - v0);	
		}
	}
	
	public void draw()
	{
		update();
		super.draw();
	}
}
