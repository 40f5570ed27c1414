/*
 * Checks the external persistence tools through MultipleGraphPH. A distance matrix is written as
 * CSV for ripser and as text for the cohomology tool, and each tool's diagram is checked.
 * Wasserstein and bottleneck distances between two small diagrams are also checked. A second test
 * merges three graph files through MultivariateGraph and checks the numbering of the printed
 * lines.
 */
package usf.saav.topology.automation;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import usf.saav.topology.ph.RipserDGM;

class MultipleGraphPHTest {

	@TempDir Path dir;

	/**
	 * Absolute path of a file in the stubs directory under the working directory.
	 */
	static String stub(String name) { return new File("stubs/"+name).getAbsolutePath(); }

	@Test
	void persistenceToolsGiveDiagramsAndDistances() throws Exception {
		// a square of side 1 has one loop, born at 1 and dying at the diagonal 2
		double[][] square = {{0,1,2,1},{1,0,1,2},{2,1,0,1},{1,2,1,0}};
		String csv = dir.resolve("dm.csv").toString();
		MultipleGraphPH.saveMatrixCsv(square, csv);
		MultipleGraphPH.ripser = "/usr/bin/ripser";
		String dgm = dir.resolve("dm.dgm").toString();
		MultipleGraphPH.execCohomologyRipser(csv, dgm);
		String points = new RipserDGM(dgm).toPointString();
		// The four corners start four components at 0. Edges of length 1 merge three of them,
		// giving three (0,1) pairs and one that never dies, and the loop gives (1,2). RipserDGM
		// keeps every dimension in file order.
		assertEquals(List.of("0.0 1.0", "0.0 1.0", "0.0 1.0", "0.0 inf", "1.0 2.0"), List.of(points.split("\n")));

		MultipleGraphPH.dionysus_rips_pairwise_cohomology_dm = stub("rips-pairwise-cohomology-dm");
		String txt = dir.resolve("dm.txt").toString();
		MultipleGraphPH.saveMatrixTxt(square, txt);
		MultipleGraphPH.execCohomology(txt, dir.resolve("d.dgm").toString());
		List<String> lines = Files.readAllLines(dir.resolve("d.dgm"));
		// The cohomology output lines read "dimension birth death", with an infinite death written
		// inf.
		assertTrue(lines.contains("0 0.0 inf"), lines.toString());
		assertTrue(lines.contains("1 1.0 2.0"), lines.toString());

		// a carries an extra point (3,3) on the diagonal. Matching (0,1) to (0,2) moves one
		// coordinate by 1, so both distances are expected to be 1.
		Path a = Files.writeString(dir.resolve("a.pd"), "0 1\n0 inf\n3 3\n");
		Path b = Files.writeString(dir.resolve("b.pd"), "0 2\n0 inf\n");
		MultipleGraphPH.hera_wasserstein_dist = stub("wasserstein_dist");
		MultipleGraphPH.hera_bottleneck_dist = stub("bottleneck_dist");
		assertEquals(1.0, Double.parseDouble(MultipleGraphPH.execWassersteinDistance(a.toString(), b.toString())), 1e-9);
		assertEquals(1.0, Double.parseDouble(MultipleGraphPH.execBottleneckDistance(a.toString(), b.toString(), 0.01f)), 1e-9);
	}

	@Test
	void mergesThreeGraphFiles() throws Exception {
		// Graph files use lines "v index id flag" and "e a b weight".
		Files.writeString(dir.resolve("g0.txt"), "v 0 a true\nv 1 b false\ne 0 1 2.0\n");
		Files.writeString(dir.resolve("g1.txt"), "v 0 c true\nv 1 d true\ne 0 1 3.0\n");
		// vertex 1 is a gap and vertex 2 has one variable
		Files.writeString(dir.resolve("g2.txt"), "v 0 e false\nv 2 f\n");
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			MultivariateGraph.main(new String[] {dir.resolve("g0.txt").toString(), dir.resolve("g1.txt").toString(), dir.resolve("g2.txt").toString()});
		} finally {
			System.setOut(out);
		}
		String[] lines = buf.toString().trim().split("\n");
		assertEquals(7, lines.length);
		assertTrue(lines[2].startsWith("2 ") && lines[2].endsWith(" c true"), lines[2]);
		assertTrue(lines[4].endsWith(" e false"), lines[4]);
		assertTrue(lines[6].startsWith("6 ") && lines[6].endsWith(" f"), lines[6]);
	}
}
