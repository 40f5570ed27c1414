/*
 * Sets the arguments of one built kernel and enqueues it on its device's queue. When exceptions
 * are enabled through joclController, failures arrive as CLException and are rethrown as
 * joclException.
 */
package usf.saav.common.jocl;

import org.jocl.CL;
import org.jocl.CLException;
import org.jocl.Pointer;
import org.jocl.Sizeof;
import org.jocl.cl_command_queue;
import org.jocl.cl_event;
import org.jocl.cl_kernel;

public class joclKernel{
	cl_command_queue queue;
	cl_kernel kernel;

	joclKernel(cl_command_queue _queue, cl_kernel _kernel){
		queue=_queue;
		kernel=_kernel;
	}

	/**
	 * Only the first element of val is passed, because the size is one cl_int.
	 */
	public void setKernelArg(int idx, int[] val) throws joclException{
		setKernelArg(idx, Sizeof.cl_int, Pointer.to(val));
	}

	public void setKernelArg(int idx, float[] val) throws joclException{
		setKernelArg(idx, Sizeof.cl_float, Pointer.to(val));
	}

	public void setKernelArg(int idx, joclMemory mem) throws joclException{
		setKernelArg(idx, Sizeof.cl_mem, Pointer.to(mem.mem));
	}

	private void setKernelArg(int idx, long size, Pointer p) throws joclException{
		try{
			CL.clSetKernelArg(kernel, idx, size, p);
		}catch(CLException e){
			throw new joclException(e);
		}
	}

	/** Runs the kernel over globalSize items once the waitFor events are done */
	public joclEvent enqueueNDRangeKernel(long[] globalSize, cl_event[] waitFor) throws joclException{
		cl_event event=new cl_event();
		try{
			// The work has as many dimensions as globalSize has entries, and the local size is
			// left to the implementation. An empty waitFor passes null, since OpenCL takes no list
			// when the count is zero.
			CL.clEnqueueNDRangeKernel(queue, kernel, globalSize.length, null, globalSize, null,
					waitFor.length, waitFor.length==0?null:waitFor, event);
		}catch(CLException e){
			throw new joclException(e);
		}
		return new joclEvent(event);
	}
}
