/*
 * Reads a table of space-separated non-negative numbers from a text file into a column-major
 * array, and writes such an array back out to a file or to standard output. read makes two passes
 * over the file. The first pass counts lines and takes the column count from the last line. The
 * second pass parses each value into data[column][row] and throws on any negative value. write and
 * writeStandardOut print each data[.][j] slice as one line, so the table keeps its layout.
 */
package mdsj;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

public class IO {

	public static double[][] read(String filename) throws Exception {

		try {
			BufferedReader in = new BufferedReader(new FileReader(filename));
			int n = 0; // number of points
			String line = "";
			while (in.ready()) {
				line = in.readLine();
				n++;
			}

			// The reluctant pattern splits at every single space, so runs of spaces yield empty
			// tokens, which the loop below skips when counting columns.
			String[] strings = line.split(" +?");
			int k = 0; // number of dimensions
			for (int i = 0; i < strings.length; i++)
				if (strings[i].length() > 0)
					k++;
			in.close();
			double[][] data = new double[k][n];

			in = new BufferedReader(new FileReader(filename));
			n = 0;
			while (in.ready()) {
				k = 0;
				line = in.readLine();
				strings = line.split(" +?");
				for (int j = 0; j < strings.length; j++) {
					if (strings[j].length() > 0) {
						double val = Double.parseDouble(strings[j].trim());
						if (val < 0) {
							in.close();
							throw new Exception(
									"parsing error: negative dissimilarity");
						}
						data[k++][n] = val;
					}
				}
				n++;
			}
			in.close();
			return data;
		} catch (Exception e) {
			throw e;
		}
	}

	public static void write(double[][] data, String filename) throws Exception {
		try {
			PrintWriter out = new PrintWriter(new BufferedWriter(
					new FileWriter(filename)));

			for (int j = 0; j < data[0].length; j++) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < data.length; i++)
					sb.append(data[i][j] + " ");
				out.println(sb.toString().trim());
			}
			out.close();
		} catch (Exception e) {
			throw e;
		}

	}

	public static void writeStandardOut(double[][] data) throws Exception {
		try {
			PrintWriter out = new PrintWriter(System.out);

			for (int j = 0; j < data[0].length; j++) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < data.length; i++)
					sb.append(data[i][j] + " ");
				out.println(sb.toString().trim());
			}
			out.close();
		} catch (Exception e) {
			throw e;
		}
	}

}
