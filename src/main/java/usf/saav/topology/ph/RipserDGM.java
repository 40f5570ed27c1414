package usf.saav.topology.ph;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * The intervals that ripser printed, of every dimension: " [b,d)" lines, " [b, )" being infinite.
 * Other lines are skipped.
 */
public class RipserDGM
{
	Vector<double[]> intervals = new Vector<double[]>();

	public RipserDGM(String file) throws IOException
	{
		BufferedReader reader = new BufferedReader(new FileReader(file));
		String line;
		while ( (line = reader.readLine()) != null )
		{
			line = line.trim();
			if ( !line.startsWith("[") || !line.endsWith(")") ) continue;
			String[] bd = line.substring(1, line.length() - 1).split(",");
			double death = bd[1].trim().isEmpty() ? Double.POSITIVE_INFINITY : Double.parseDouble(bd[1]);
			intervals.add(new double[] { Double.parseDouble(bd[0]), death });
		}
		reader.close();
	}

	/**
	 * One "birth death" line per interval, an infinite death written inf.
	 */
	public String toPointString()
	{
		StringBuffer sb = new StringBuffer();
		for ( double[] bd : intervals )
			sb.append(bd[0] + " " + (Double.isInfinite(bd[1]) ? "inf" : Double.toString(bd[1])) + "\n");
		return sb.toString();
	}
}
