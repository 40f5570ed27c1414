/*
 * Wraps a distance matrix with threshold grouping, submatrix extraction and multidimensional
 * scaling through MDSJ. The main method chains these steps: it groups the indices, cuts out each
 * group's submatrix and embeds it. It skips groups of one or two.
 */
package usf.saav.matrix;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import mdsj.MDSJ;

import usf.saav.topology.ConnectedComponent;

public class DistanceMatrix extends BaseMatrix
{	
	public DistanceMatrix(String filename) throws IOException 
	{
		super(filename);
	}

	public DistanceMatrix(int w, int h) 
	{
		super(w, h);
	}

	/**
	 * Groups each index not yet taken with every later index not yet taken
	 * whose distance to it is below maxThrs
	 */
	public Vector<ConnectedComponent> getConnectedComponents(double maxThrs)
	{
		Vector<ConnectedComponent> cc = new Vector<ConnectedComponent>();
		// The array is sized by width, so only indices below the width are grouped. Only the upper
		// triangle, get(i,j) with j > i, is read.
		boolean[] marks = new boolean[getWidth()];
		Arrays.fill(marks, false);
		
		// Grouping is not transitive: a later index joins only by its direct distance to the
		// group's first index. A marked index neither starts nor joins a later group.
		for ( int i = 0; i < marks.length; i++ )
		{
			if ( !marks[i] )
			{
				ConnectedComponent c = new ConnectedComponent();
				c.add(i);
				
				// Take maxThrs 2 with d(0,1)=1, d(0,2)=5 and d(1,2)=1. Index 0 takes 1, and then 2
				// starts its own group even though d(1,2) < 2.
				for ( int j = i+1; j < marks.length; j++ )
				{
					if ( !marks[j] && get(i,j) < maxThrs )
					{
						marks[j] = true;
						c.add(j);
					}
				}
				
				cc.add(c);
			}
		}
		return cc;
	}
	
	public DistanceMatrix getSubmatrix(ConnectedComponent cc)
	{
		// Row and column i of the result hold original index cc.get(i), so the submatrix follows
		// the component's order.
		DistanceMatrix ret = new DistanceMatrix(cc.size(), cc.size());
		for ( int i = 0; i < cc.size(); i++ )
		{
			for ( int j = 0; j < cc.size(); j++ )
				ret.set(i, j, get( cc.get(i), cc.get(j) ) );
		}
		return ret;
	}
	
	public BaseMatrix mdsClassicalScaling()
	{
		// Each MDS method hands the backing array to MDSJ and wraps the returned array. The
		// variants differ only in optional weights and the number of dimensions.
		return new BaseMatrix( MDSJ.classicalScaling(data) );
	}
	
	public BaseMatrix mdsClassicalScaling(int numOfDim)
	{
		return new BaseMatrix( MDSJ.classicalScaling(data, numOfDim) );
	}
	
	public BaseMatrix mdsStressMinimization()
	{
		return new BaseMatrix( MDSJ.stressMinimization(data) );
	}
	
	public BaseMatrix mdsStressMinimization(int numOfDim)
	{
		return new BaseMatrix( MDSJ.stressMinimization(data, numOfDim) );
	}
	
	public BaseMatrix mdsStressMinimization(BaseMatrix weightMatrix )
	{
		return new BaseMatrix( MDSJ.stressMinimization(data, weightMatrix.data) );
	}
	
	public BaseMatrix mdsStressMinimization(BaseMatrix weightMatrix, int numOfDim )
	{
		return new BaseMatrix( MDSJ.stressMinimization(data, weightMatrix.data, numOfDim) );
	}
	
	public static void main(String[] args)
	{
		String mat = args.length > 0 ? args[0] : "/Users/someuser/Desktop/datatemp/timegraph_biharmonic_g_0.txt";
		try {
			DistanceMatrix dm = new DistanceMatrix(mat);
			
			// With 1e8 as the threshold, only pairs at 1e8 or more, including infinite ones, stay
			// out of a group's first index.
			for ( ConnectedComponent c : dm.getConnectedComponents(1e8) )
			{
				if ( c.size() <= 2 ) continue;
				DistanceMatrix subdm = dm.getSubmatrix( c );
				System.out.println(subdm.mdsStressMinimization());
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
