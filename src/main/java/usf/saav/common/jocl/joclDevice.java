/*
 * Wraps one OpenCL device in a context and command queue made at construction. Kernels built and
 * buffers created through it share that queue, and with no queue properties set, its commands run
 * in the order they are enqueued.
 */
package usf.saav.common.jocl;

import java.io.IOException;

import org.jocl.CL;
import org.jocl.Pointer;
import org.jocl.Sizeof;
import org.jocl.cl_command_queue;
import org.jocl.cl_context;
import org.jocl.cl_context_properties;
import org.jocl.cl_device_id;
import org.jocl.cl_kernel;
import org.jocl.cl_mem;
import org.jocl.cl_platform_id;
import org.jocl.cl_program;

/**
 * One OpenCL device with its own context and command queue.
 */
public class joclDevice{
	cl_device_id device;
	cl_context context;
	cl_command_queue queue;

	joclDevice(cl_platform_id platform, cl_device_id _device){
		device=_device;
		cl_context_properties props=new cl_context_properties();
		props.addProperty(CL.CL_CONTEXT_PLATFORM, platform);
		// The context holds only this device, on the given platform.
		context=CL.clCreateContext(props, 1, new cl_device_id[]{device}, null, null, null);
		queue=CL.clCreateCommandQueue(context, device, 0, null);
	}

	private long getType(){
		long[] type=new long[1];
		// The device type is a bit field, so the is-methods below each test one bit, and a device
		// may report more than one.
		CL.clGetDeviceInfo(device, CL.CL_DEVICE_TYPE, Sizeof.cl_long, Pointer.to(type), null);
		return type[0];
	}

	public boolean isCPU(){ return (getType()&CL.CL_DEVICE_TYPE_CPU)!=0; }
	public boolean isGPU(){ return (getType()&CL.CL_DEVICE_TYPE_GPU)!=0; }
	public boolean isAccelerator(){ return (getType()&CL.CL_DEVICE_TYPE_ACCELERATOR)!=0; }

	/** Compiles the loaded source and returns its kernel of the given name */
	public joclKernel buildProgram(joclResourceLoader source, String kernelName) throws IOException{
		cl_program program=CL.clCreateProgramWithSource(context, 1, new String[]{source.getSource()}, null, null);
		// Builds for every device of the context, here just this one, with no options.
		CL.clBuildProgram(program, 0, null, null, null, null);
		cl_kernel kernel=CL.clCreateKernel(program, kernelName, null);
		return new joclKernel(queue, kernel);
	}

	public joclMemory createBuffer(String name, long flags, int bytes){
		cl_mem mem=CL.clCreateBuffer(context, flags, bytes, null, null);
		return new joclMemory(name, queue, mem);
	}

	@Override
	public String toString(){
		long[] size=new long[1];
		// The first call asks only for the name's byte length and the second fills a buffer of
		// that size; the length counts the closing zero byte, which the string below drops.
		CL.clGetDeviceInfo(device, CL.CL_DEVICE_NAME, 0, null, size);
		byte[] name=new byte[(int)size[0]];
		CL.clGetDeviceInfo(device, CL.CL_DEVICE_NAME, name.length, Pointer.to(name), null);
		String type=isCPU()?"CPU":isGPU()?"GPU":isAccelerator()?"Accelerator":"other";
		return new String(name, 0, Math.max(0, name.length-1))+" ("+type+")";
	}
}
