package usf.saav.matrix;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * A dense matrix held as data[x][y]: x the column (below getWidth), y the row (below getHeight).
 * Files hold one row a line, values separated by whitespace.
 */
public class BaseMatrix
{
	protected double[][] data;

	public BaseMatrix(int w, int h)
	{
		data = new double[w][h];
	}

	public BaseMatrix(String filename) throws IOException
	{
		readData(filename);
	}

	public BaseMatrix(double[][] _data)
	{
		data = _data;
	}

	public int getWidth() { return data.length; }
	public int getHeight() { return data.length == 0 ? 0 : data[0].length; }

	public double get(int x, int y) { return data[x][y]; }
	public void set(int x, int y, double v) { data[x][y] = v; }

	public void clear(double v)
	{
		for ( int x = 0; x < data.length; x++ )
			for ( int y = 0; y < data[x].length; y++ )
				data[x][y] = v;
	}

	/**
	 * The matrix takes the size of the file; NaN and Infinity read back as written.
	 */
	public void readData(String filename) throws IOException
	{
		Vector<String[]> rows = new Vector<String[]>();
		BufferedReader reader = new BufferedReader(new FileReader(filename));
		String line;
		while ( (line = reader.readLine()) != null )
		{
			line = line.trim();
			if ( line.length() > 0 ) rows.add(line.split("\\s+"));
		}
		reader.close();

		int w = rows.isEmpty() ? 0 : rows.get(0).length;
		data = new double[w][rows.size()];
		for ( int y = 0; y < rows.size(); y++ )
			for ( int x = 0; x < w; x++ )
				data[x][y] = Double.parseDouble(rows.get(y)[x]);
	}

	public void saveData(String filename) throws FileNotFoundException
	{
		PrintWriter pr = new PrintWriter(filename);
		pr.print(toString());
		pr.close();
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for ( int y = 0; y < getHeight(); y++ )
		{
			for ( int x = 0; x < getWidth(); x++ )
				sb.append(get(x, y) + " ");
			sb.append("\n");
		}
		return sb.toString();
	}
}
