package usf.saav.topology.draw;

import processing.core.PApplet;

/** A wrap around colormap. 
 * Periodic in [0,1]. n colors perform
 * n linearly spaced interpolation, joining
 * the last color to the first color */
public class CircularColormap 
{
	int[] colors; // store values
	PApplet papplet; // handle on papplet
	public CircularColormap(PApplet p, int...cols) { colors = cols; papplet = p; }
	/** Get a color value */
	public int getColor(float _t)
	{
		// wrap value around [0,1] interval.
		float t = _t - (float)Math.floor(_t);
		// get point to interpolate at 
		float nt = t * (colors.length-1);
		float interp = (float)(nt-Math.floor(nt));
		int i0=PApplet.constrain((int)nt, 0, colors.length-1); // constrained to range
		// Clamped so the last color pairs with itself instead of reading past the array.
		int i1=PApplet.constrain(i0+1, 0, colors.length-1); // and next value
		return papplet.lerpColor(colors[i0], colors[i1], interp);
	}
	public int size() { return colors.length; }
	
	/** default rainbow colormap */
	public static class Rainbow extends CircularColormap
	{
		public Rainbow(PApplet p)
		{
			// The first and last colors match, so the map is continuous across the wrap from 1
			// back to 0.
			super(p, 0xffff0000, 0xffffff00, 0xff00ff00, 
					0xff00ffff, 0xff0000ff, 
					0xffff00ff, 0xffff0000);
		}
	}
}
