/*
 * Checks that IO writes a matrix to a file and to standard output, reads the file back, and
 * rejects a file that holds a negative value.
 */
package mdsj;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IOTest {

	@TempDir Path dir;

	@Test
	void writesAndReadsOnePointALine() throws Exception {
		double[][] data = { { 1, 2, 3 }, { 4, 5, 6 } };
		String file = dir.resolve("p.txt").toString();
		IO.write(data, file);
		// The expected text shows the output is transposed: each inner array of data becomes a
		// column, so file line i holds data[0][i] and data[1][i], for example "1.0 4.0".
		assertEquals("1.0 4.0\n2.0 5.0\n3.0 6.0\n", Files.readString(Path.of(file)));
		assertArrayEquals(data, IO.read(file));

		// System.out is replaced by a buffer and restored in the finally block, so later tests
		// still print normally even if writeStandardOut throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			IO.writeStandardOut(data);
		} finally {
			System.setOut(out);
		}
		assertEquals("1.0 4.0\n2.0 5.0\n3.0 6.0\n", buf.toString());
	}

	@Test
	void negativeValueIsRefused() throws Exception {
		Path file = Files.writeString(dir.resolve("n.txt"), "1 2\n3 -4\n");
		assertThrows(Exception.class, () -> IO.read(file.toString()));
	}
}
