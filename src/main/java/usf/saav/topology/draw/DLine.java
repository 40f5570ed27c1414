/*
 * Draws a 1D series as a polyline: x spreads sample indices across the panel width and y maps
 * values between their min and max, with larger values higher.
 */
package usf.saav.topology.draw;

import processing.core.PApplet;

public class DLine extends DBasic
{
	float mins=Float.MAX_VALUE;
	float maxs=-Float.MAX_VALUE;
	float buffer = 5;
	float esize = 5;
	DPositionSet1D pos = null;
	int col=0;
	
	public DLine(PApplet p)
	{
		super(p);
	}

	public void setData(DPositionSet1D _pos)
	{
		pos = _pos;
		// Bounds are reset so each new data set is scaled on its own.
		mins=Float.MAX_VALUE;
		maxs=-Float.MAX_VALUE;
		for(int i=0;i<pos.count();i++)
		{
			mins=Math.min(mins, pos.get(i));
			maxs=Math.max(maxs, pos.get(i));
		}
	}
	
	public void setColor(int _col) { col = _col; }
	
	@Override
	public void draw() 
	{
		if (pos == null) return;
		papplet.stroke(col);
		float pu=0,pv=0;
		for(int i=0;i<pos.count();i++)
		{
			float y = pos.get(i);
			float u = PApplet.map(i,0,pos.count()-1,u0+buffer,u0+w-buffer);
			float v = PApplet.map(y,mins,maxs,v0+h-buffer,v0+buffer);
			// Segments start at the second point, joining it to the previous one kept in pu and
			// pv.
			if (i>0) papplet.line(pu, pv, u, v);
			pu=u;
			pv=v;
		}
	}
}
