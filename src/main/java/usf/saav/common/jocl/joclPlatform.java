/*
 * Lists all devices of one OpenCL platform, count first and then the ids. Each getDevice call
 * makes a new joclDevice with its own context and queue.
 */
package usf.saav.common.jocl;

import org.jocl.CL;
import org.jocl.cl_device_id;
import org.jocl.cl_platform_id;

public class joclPlatform{
	cl_platform_id platform;
	cl_device_id[] devices;

	joclPlatform(cl_platform_id _platform){
		platform=_platform;
		int[] n=new int[1];
		CL.clGetDeviceIDs(platform, CL.CL_DEVICE_TYPE_ALL, 0, null, n);
		devices=new cl_device_id[n[0]];
		CL.clGetDeviceIDs(platform, CL.CL_DEVICE_TYPE_ALL, n[0], devices, null);
	}

	public int getDeviceCount(){ return devices.length; }
	public joclDevice getDevice(int i){ return new joclDevice(platform, devices[i]); }
}
