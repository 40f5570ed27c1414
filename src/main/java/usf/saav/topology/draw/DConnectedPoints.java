/*
 * Plots a 2D position set as lit spheres, each with a larger sphere behind it, then overlays flat
 * ellipses. Data bounds are mapped into the panel with a margin and the y axis flipped so larger y
 * draws higher. Fill and outline colors come from the optional ColorScheme, otherwise a fixed blue
 * and black.
 */
package usf.saav.topology.draw;

import processing.core.PApplet;

public class DConnectedPoints extends DBasic
{
	/**
	 * Bounds start inverted so the first comparison replaces them.
	 */
	float[] mins = new float[] {Float.MAX_VALUE,Float.MAX_VALUE};
	float[] maxs = new float[] {-Float.MAX_VALUE,-Float.MAX_VALUE};
	float buffer = 5;
	float esize = 5;
	DPositionSet2D pos = null;
	ColorScheme colScheme = null;
	
	public DConnectedPoints(PApplet p)
	{
		super(p);
	}

	public void setData(DPositionSet2D _pos)
	{
		pos = _pos;
		resetBounds(0);
		resetBounds(1);
	}
	
	public void setColorScheme(ColorScheme c) { colScheme = c; }
	
	/**
	 * Recomputes the extent of one axis (0 for x, 1 for y) over all positions; does nothing until
	 * data is set.
	 */
	public void resetBounds(int dim)
	{
		if (pos == null) return;
		mins[dim]=Float.MAX_VALUE;
		maxs[dim]=-Float.MAX_VALUE;
		for(int i=0;i<pos.count();i++)
		{
			mins[dim]=Math.min(mins[dim], dim==0 ? pos.getX(i) : pos.getY(i));
			maxs[dim]=Math.max(maxs[dim], dim==0 ? pos.getX(i) : pos.getY(i));
		}
	}
	
	@Override
	public void draw() 
	{
		if (pos == null) return;
		papplet.noStroke();
		
		// Lighting is on only for the spheres and switched off before the flat ellipses.
		papplet.lights();
		papplet.lightSpecular(150, 150, 150);
		papplet.directionalLight(200, 200, 200, 1, 0, -1);
		for(int i=0;i<pos.count();i++)
		{
			float x = pos.getX(i);
			float y = pos.getY(i);
			float u = PApplet.map(x,mins[0],maxs[0],u0+buffer,u0+w-buffer);
			// Output range is reversed so larger data y appears higher on screen.
			float v = PApplet.map(y,mins[1],maxs[1],v0+h-buffer,v0+buffer);
			papplet.pushMatrix();
			papplet.translate(u, v, 0);
			if (colScheme!=null) papplet.fill(colScheme.getFill(i));
			else papplet.fill(100, 100, 200);
			papplet.sphere(esize);
			// The larger sphere sits 2 units behind and shows as a rim in the stroke color.
			papplet.translate(0, 0, -2);
			if (colScheme!=null) papplet.fill(colScheme.getStroke(i));
			else papplet.fill(0, 0, 0);
			papplet.sphere(esize+1);
			papplet.popMatrix();
		}

		papplet.noLights();
		papplet.fill(200);
		for(int i=0;i<pos.count();i++)
		{
			float x = pos.getX(i);
			float y = pos.getY(i);
			float u = PApplet.map(x,mins[0],maxs[0],u0+buffer,u0+w-buffer);
			float v = PApplet.map(y,mins[1],maxs[1],v0+h-buffer,v0+buffer);
			papplet.ellipse(u, v, esize, esize);
			papplet.pushMatrix();
			papplet.translate(u, v, 0);
			// A second, larger ellipse is drawn offset right, down and behind each point.
			papplet.translate(3, 3, -10);
			papplet.ellipse(0, 0, 2*(esize+1), 2*(esize+1));
			papplet.popMatrix();
		}
		
		papplet.noFill();
	}
}
