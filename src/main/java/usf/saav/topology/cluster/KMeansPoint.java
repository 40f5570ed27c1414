/*
 * Defines a point that k-means can measure, with a default float-array version whose distance also
 * works between points of unequal dimension.
 */
package usf.saav.topology.cluster;

/** An interface for a single k means point */
public interface KMeansPoint 
{
	public int getDimension();
	public float getDimensionValue(int dim);
	public float distance(KMeansPoint other);
	
	public static class Default implements KMeansPoint
	{
		protected float[] val; // protected so KMeansCluster can fill it
		int size;
		public Default(int _size) { size = _size; val = new float[size]; }
		@Override
		public float distance(KMeansPoint other) {
			double tot=0;
			int i;
			// Sums squared differences over the shared dimensions; the next two loops treat any
			// missing coordinate of the shorter point as zero, e.g. (3) against (0,4) gives
			// sqrt(9+16)=5.
			for(i=0;i<size && i<other.getDimension();i++)
				tot+=(val[i]-other.getDimensionValue(i))*(val[i]-other.getDimensionValue(i));
			for(;i<size;i++)
				tot+=val[i]*val[i];
			for(;i<other.getDimension();i++)
				tot+=other.getDimensionValue(i)*other.getDimensionValue(i);
			return (float)Math.sqrt(tot);
		}
		@Override
		public int getDimension() { return size; }
		@Override
		public float getDimensionValue(int dim) { return val[dim]; }
		
	}
}
