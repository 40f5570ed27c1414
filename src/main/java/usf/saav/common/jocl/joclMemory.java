/*
 * Writes and reads float arrays to one device buffer through the queue of the device that made it;
 * release frees the buffer.
 */
package usf.saav.common.jocl;

import org.jocl.CL;
import org.jocl.CLException;
import org.jocl.Pointer;
import org.jocl.Sizeof;
import org.jocl.cl_command_queue;
import org.jocl.cl_event;
import org.jocl.cl_mem;

/**
 * A device buffer and the queue that reads and writes it.
 */
public class joclMemory{
	String name;
	cl_command_queue queue;
	cl_mem mem;

	joclMemory(String _name, cl_command_queue _queue, cl_mem _mem){
		name=_name;
		queue=_queue;
		mem=_mem;
	}

	public void enqueueWriteBuffer(boolean blocking, float[] data) throws joclException{
		try{
			// The whole array goes from offset 0, so the buffer must hold at least data.length
			// floats; the byte count is cast to long before multiplying.
			CL.clEnqueueWriteBuffer(queue, mem, blocking, 0, (long)Sizeof.cl_float*data.length, Pointer.to(data), 0, null, null);
		}catch(CLException e){
			throw new joclException(e);
		}
	}

	public void enqueueReadBuffer(boolean blocking, float[] data, cl_event... waitFor) throws joclException{
		try{
			// With blocking false, data is filled only once the read completes.
			CL.clEnqueueReadBuffer(queue, mem, blocking, 0, (long)Sizeof.cl_float*data.length, Pointer.to(data),
					waitFor.length, waitFor.length==0?null:waitFor, null);
		}catch(CLException e){
			throw new joclException(e);
		}
	}

	public void release(){ CL.clReleaseMemObject(mem); }

	@Override
	public String toString(){ return name; }
}
