/*
 * Tests the matrix classes. Every MDS variant of DistanceMatrix must reproduce planar distances,
 * and weighted stress must favour heavy pairs. Also covered are threshold grouping, submatrices
 * and the printout of the main program. The rest reads an adjacency file into a graph and
 * round-trips NaN and infinity through a saved file.
 */
package usf.saav.matrix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import usf.saav.graph.Graph;
import usf.saav.topology.ConnectedComponent;

class MatrixTest
{
	@TempDir Path dir;

	// a point far from the others has index 4
	static final double[][] POINTS = { {0,0}, {3,0}, {0,4}, {1,1}, {1e9,0} };

	/**
	 * Fills an n-by-n matrix with Euclidean distances between the first n POINTS. The first four
	 * include a 3-4-5 triangle, and the result is symmetric with a zero diagonal.
	 */
	static DistanceMatrix distances( int n )
	{
		DistanceMatrix dm = new DistanceMatrix(n, n);
		for ( int i = 0; i < n; i++ )
			for ( int j = 0; j < n; j++ )
				dm.set(i, j, Math.hypot(POINTS[i][0]-POINTS[j][0], POINTS[i][1]-POINTS[j][1]));
		return dm;
	}

	/**
	 * get takes the column first, so xy.get(0, i) and xy.get(1, i) are point i's two coordinates.
	 * Only the first two columns are compared, within 1e-6, which four planar points can meet
	 * exactly.
	 */
	static void assertSameDistances( DistanceMatrix dm, BaseMatrix xy )
	{
		// one point a row, one dimension a column
		assertEquals(dm.getWidth(), xy.getHeight());
		for ( int i = 0; i < dm.getWidth(); i++ )
			for ( int j = 0; j < dm.getWidth(); j++ )
				assertEquals(dm.get(i, j), Math.hypot(xy.get(0,i)-xy.get(0,j), xy.get(1,i)-xy.get(1,j)), 1e-6);
	}

	@Test
	void everyScalingKeepsTheDistances()
	{
		DistanceMatrix dm = distances(4);
		// An all-ones weight matrix must give the same distances as the unweighted calls.
		BaseMatrix ones = new BaseMatrix(4, 4);
		ones.clear(1);
		assertSameDistances(dm, dm.mdsClassicalScaling());
		assertSameDistances(dm, dm.mdsClassicalScaling(2));
		assertSameDistances(dm, dm.mdsStressMinimization());
		assertSameDistances(dm, dm.mdsStressMinimization(2));
		assertSameDistances(dm, dm.mdsStressMinimization(ones));
		assertSameDistances(dm, dm.mdsStressMinimization(ones, 2));
	}

	@Test
	void weightedStressFavoursHeavyPairs()
	{
		// three points on a line cannot keep 1, 1 and 3: the heavy pair 0-2 wins
		DistanceMatrix dm = new DistanceMatrix(3, 3);
		// The distances 1, 1 and 3 break the triangle inequality. The weight is 100 where i + j ==
		// 2, which off the diagonal is only the pair 0-2, so the 1D layout must keep that gap
		// within 0.1 of 3.
		double[][] d = { {0,1,3}, {1,0,1}, {3,1,0} };
		BaseMatrix w = new BaseMatrix(3, 3);
		for ( int i = 0; i < 3; i++ )
			for ( int j = 0; j < 3; j++ )
			{
				dm.set(i, j, d[i][j]);
				w.set(i, j, i+j == 2 ? 100 : 1);
			}
		BaseMatrix xy = dm.mdsStressMinimization(w, 1);
		assertEquals(3, Math.abs(xy.get(0,0)-xy.get(0,2)), 0.1);
	}

	@Test
	void groupsAndSubmatrices()
	{
		DistanceMatrix dm = distances(5);
		// At threshold 10 the first four points, all within 5 of each other, form one group, and
		// point 4 at 1e9 is alone. In the submatrix, entry (1, 2) is the distance from (3,0) to
		// (0,4), which is 5.
		Vector<ConnectedComponent> cc = dm.getConnectedComponents(10);
		assertEquals(2, cc.size());
		assertEquals(4, cc.get(0).size());
		assertEquals(4, (int) cc.get(1).get(0));
		DistanceMatrix sub = dm.getSubmatrix(cc.get(0));
		assertEquals(4, sub.getWidth());
		assertEquals(5, sub.get(1, 2), 1e-12);

		// index 2 joins 0's group and is then taken: it does not join 1's group too
		dm = new DistanceMatrix(3, 3);
		double[][] d = { {0,10,6}, {10,0,4}, {6,4,0} };
		for ( int i = 0; i < 3; i++ )
			for ( int j = 0; j < 3; j++ )
				dm.set(i, j, d[i][j]);
		// At threshold 7, 0-2 at 6 links, 0-1 at 10 does not, and 2 is then taken, leaving groups
		// {0, 2} and {1}.
		cc = dm.getConnectedComponents(7);
		assertEquals(2, cc.size());
		assertEquals(2, cc.get(0).size());
		assertEquals(1, cc.get(1).size());
	}

	@Test
	void printsCoordinatesOfEachGroup() throws Exception
	{
		Path file = dir.resolve("dm.txt");
		// The five-point matrix is saved and read by main. Four lines are printed, one for each
		// point of the large group, and the first two points are 3 apart.
		distances(5).saveData(file.toString());
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			DistanceMatrix.main(new String[] { file.toString() });
		} finally {
			System.setOut(out);
		}
		// the far point is its own group and is skipped; the rest are printed one point a line
		String[] lines = buf.toString().trim().split("\n");
		assertEquals(4, lines.length);
		String[] p0 = lines[0].trim().split(" "), p1 = lines[1].trim().split(" ");
		double dx = Double.parseDouble(p0[0])-Double.parseDouble(p1[0]), dy = Double.parseDouble(p0[1])-Double.parseDouble(p1[1]);
		assertEquals(3, Math.hypot(dx, dy), 1e-6);
	}

	@Test
	void adjacencyFileToGraph() throws Exception
	{
		// "Infinity" entries give no edge, so only 0-1 and 1-2 become edges. Vertex 2 then has a
		// single neighbour, at weight 2.
		Path file = Files.writeString(dir.resolve("adj.txt"), "0 1.5 Infinity \n1.5 0 2 \nInfinity 2 0 \n");
		Graph g = new AdjacencyMatrix(file.toString()).toGraph();
		assertEquals(3, g.getNodeCount());
		assertEquals(2, g.getEdges().size());
		assertEquals(0, g.getVertex(2).getAdjacentCount() - 1);
		assertEquals(2, g.getVertex(2).getAdjacentWeight(0));
	}

	@Test
	void savedMatrixReadsBackNaNAndInfinity() throws Exception
	{
		// The matrix is 3 wide and 2 high. It is filled with NaN, with one infinite and one
		// negative value set, to check that the save format reads back all three kinds.
		BaseMatrix m = new BaseMatrix(3, 2);
		m.clear(Double.NaN);
		m.set(2, 0, Double.POSITIVE_INFINITY);
		m.set(1, 1, -0.25);
		String file = dir.resolve("m.txt").toString();
		m.saveData(file);
		BaseMatrix r = new BaseMatrix(file);
		assertEquals(3, r.getWidth());
		assertEquals(2, r.getHeight());
		assertTrue(Double.isNaN(r.get(0, 0)));
		assertEquals(Double.POSITIVE_INFINITY, r.get(2, 0));
		assertEquals(-0.25, r.get(1, 1));
	}
}
