package usf.saav.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class SystemX {

	/**
	 * Runs the command line (split at whitespace), waits for it and returns its standard output.
	 * Standard error goes to this program's. A command that cannot start returns "".
	 */
	public static String executeCommand(String command) {
		ProcessBuilder pb = new ProcessBuilder(command.trim().split("\\s+"));
		pb.redirectError(ProcessBuilder.Redirect.INHERIT);
		try {
			Process p = pb.start();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = p.getInputStream();
			in.transferTo(out);
			p.waitFor();
			return out.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean fileExists(String filename) {
		return new File(filename).exists();
	}
}
