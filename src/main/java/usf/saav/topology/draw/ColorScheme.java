package usf.saav.topology.draw;

/** Color scheme for various nodes */
public interface ColorScheme 
{
	/** get the fill color for idx */
	public int getFill(int idx);
	/** get the stroke color for idx */
	public int getStroke(int idx);
	/** get the shadow color */
	public int getShadow();
	
	
	/** A default color scheme that is simply a fixed color */
	public static class Default implements ColorScheme
	{
		@Override
		public int getFill(int idx) { return 0xffC80000; }
		@Override
		public int getStroke(int idx) { return 0xff000000; }
		@Override
		public int getShadow() { return 0xffC8C8C8; }
	}
}
