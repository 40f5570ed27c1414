/*
 * Runs the LineMesh and ReebMesh main programs and checks the persistence pairs they print. It
 * then builds a three-vertex line by hand to check a zero-persistence pair and simplification by
 * persistence.
 */
package usf.saav.mesh;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import usf.saav.topology.merge.MergeTree;

class MergeTreeTest
{
	/**
	 * Captures everything the runnable prints, restoring System.out in finally even if it throws.
	 */
	static String run( Runnable main )
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	@Test
	void chainExamplesPrintTheirPairs()
	{
		// minima 1, 1 and 2 of the chain 1,2,4,2,1,2,3,2 merge at 3 and 4
		String pairs = "1.0 Infinity - Infinity\n1.0 4.0 - 3.0\n2.0 3.0 - 1.0\nSimplified\n1.0 Infinity\n1.0 4.0\n2.0 3.0\n";
		String line = run(() -> LineMesh.main(new String[0]));
		assertTrue(line.startsWith("digraph"));
		assertTrue(line.endsWith(pairs), line);
		assertTrue(run(() -> ReebMesh.main(new String[0])).endsWith(pairs));
	}

	@Test
	void simplificationDropsFlatPairs()
	{
		// 2(a) - 2(b) - 1(c): a starts a component at 2 and b joins it to c's at 2
		LineMesh m = new LineMesh();
		// Neighbour links are added in both directions, one call each way.
		LineMesh.ReebVertex a = m.createVertex(2), b = m.createVertex(2), c = m.createVertex(1);
		a.addNeighbor(b);
		b.addNeighbor(a);
		b.addNeighbor(c);
		c.addNeighbor(b);
		MergeTree mt = new MergeTree(m);
		mt.run();
		assertEquals(2, mt.size());
		assertEquals(Float.POSITIVE_INFINITY, mt.getDeath(0));
		assertEquals(2, mt.getBirth(1));
		// The pair born and killed at 2 has persistence 0. getMaximum is 2 because the infinite
		// death does not count.
		assertEquals(0, mt.getPersistence(1));
		assertEquals(2, mt.getMaximum());
		// At threshold 0 the infinite pair stays active while the pair of persistence 0 is
		// switched off.
		mt.setPersistentSimplification(0);
		assertTrue(mt.isActive(0));
		assertFalse(mt.isActive(1));
	}
}
