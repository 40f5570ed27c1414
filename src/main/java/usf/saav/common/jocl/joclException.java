package usf.saav.common.jocl;

/**
 * An OpenCL call that failed.
 */
public class joclException extends Exception{
	private static final long serialVersionUID=-2436093011584721393L;

	public joclException(Throwable cause){ super(cause); }
}
