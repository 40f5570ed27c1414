/*
 * Turns OpenCL exceptions on or off, then lists this machine's platforms in two calls: one for the
 * count and one to fill an array of that size.
 */
package usf.saav.common.jocl;

import org.jocl.CL;
import org.jocl.cl_platform_id;

/**
 * Entry to the OpenCL platforms of this machine.
 */
public class joclController{
	cl_platform_id[] platforms;

	public joclController(boolean enableExceptions){
		CL.setExceptionsEnabled(enableExceptions);
		int[] n=new int[1];
		CL.clGetPlatformIDs(0, null, n);
		platforms=new cl_platform_id[n[0]];
		CL.clGetPlatformIDs(n[0], platforms, null);
	}

	public joclPlatform getPlatform(int i){ return new joclPlatform(platforms[i]); }
}
