/*
 * Wraps OpenCL kernels from fdl.cl that compute layout forces on the device. The constructor
 * builds the named kernel once per instance. applyForce sets the vertex count, the position and
 * force buffers and the force's parameters as kernel arguments, then enqueues the kernel. It
 * returns the event so the caller can chain the next kernel on it. Parameters are public fields
 * read on each call, so edits take effect at the next launch.
 */
package usf.saav.graph.forcedirectedlayout;

import java.io.IOException;

import org.jocl.cl_event;

import usf.saav.common.jocl.joclDevice;
import usf.saav.common.jocl.joclEvent;
import usf.saav.common.jocl.joclException;
import usf.saav.common.jocl.joclKernel;
import usf.saav.common.jocl.joclMemory;
import usf.saav.common.jocl.joclResourceLoader;

public abstract class ForceOCL{
	protected joclDevice device;
	protected joclKernel kernel;
	
	public ForceOCL(joclDevice _device, String kernel_dir, String kernel_file, String kernel_main){
		device=_device;
		try{
			// If loading fails the trace is printed and kernel stays null.
			kernel=device.buildProgram(new joclResourceLoader(kernel_dir, kernel_file), kernel_main);
		}catch (IOException e){ e.printStackTrace(); }
	}
	/**
	 * The layout passes no wait events for its first force and the previous kernel's event for the
	 * rest. d_pos and d_force hold two floats per vertex.
	 */
	public abstract joclEvent applyForce(int vertN, joclMemory d_pos, joclMemory d_force, cl_event... waitEvents)throws joclException;
	
	public static class PairwiseRepulsiveForceOCL extends ForceOCL{
		public float coulombConstant=Force.COULOMB_CONSTANT_DEFAULT;

		public PairwiseRepulsiveForceOCL(joclDevice _device){ super(_device,"/usf/saav/graph/forcedirectedlayout", "fdl.cl", "pairwiseRepulsiveForce"); }
		public PairwiseRepulsiveForceOCL(joclDevice _device, float _coulombConstant){
			super(_device,"/usf/saav/graph/forcedirectedlayout", "fdl.cl", "pairwiseRepulsiveForce");
			coulombConstant=_coulombConstant;
		}

		@Override
		public joclEvent applyForce(int vertN, joclMemory d_pos, joclMemory d_force, cl_event... waitEvents)throws joclException{
			// Arguments are set on every call so a new vertex count, new buffers or an edited
			// coulombConstant reach the kernel. Indexes must match the pairwiseRepulsiveForce
			// parameters.
			kernel.setKernelArg(0, new int[]{vertN});
			kernel.setKernelArg(1, d_pos);
			kernel.setKernelArg(2, d_force);
			kernel.setKernelArg(3, new float[]{coulombConstant});

			// The global size is fixed at 2048 whatever vertN is.
			return kernel.enqueueNDRangeKernel(new long[]{2048}, waitEvents);
		}
	}

	public static class SingularLinearAttractiveForceOCL extends ForceOCL{
		public float centroidX=0, centroidY=0;
		/**
		 * Stays 0 with the three-argument constructor, so the kernel receives 0 unless the field
		 * is set.
		 */
		public float pullScaleFactor=0;

		public SingularLinearAttractiveForceOCL(joclDevice _device, float _centroidX, float _centroidY){ 
			super(_device, "/usf/saav/graph/forcedirectedlayout", "fdl.cl", "singularLinearAttractiveForce");
			centroidX=_centroidX;
			centroidY=_centroidY;
		}
		public SingularLinearAttractiveForceOCL(joclDevice _device, float _centroidX, float _centroidY, float _pullScaleFactor){
			super(_device,"/usf/saav/graph/forcedirectedlayout", "fdl.cl", "singularLinearAttractiveForce");
			centroidX=_centroidX;
			centroidY=_centroidY;
			pullScaleFactor=_pullScaleFactor;
		}

		@Override
		public joclEvent applyForce(int vertN, joclMemory d_pos, joclMemory d_force, cl_event... waitEvents)throws joclException{
			kernel.setKernelArg(0, new int[]{vertN});
			kernel.setKernelArg(1, d_pos);
			kernel.setKernelArg(2, d_force);
			// Indexes 3 to 5 must follow the singularLinearAttractiveForce parameter order.
			kernel.setKernelArg(3, new float[]{centroidX});
			kernel.setKernelArg(4, new float[]{centroidY});
			kernel.setKernelArg(5, new float[]{pullScaleFactor});

			return kernel.enqueueNDRangeKernel(new long[]{2048}, waitEvents);
		}
	}
	
	public static class SingularQuadraticAttractiveForceOCL extends ForceOCL{
		public float centroidX=0, centroidY=0;
		/**
		 * Stays 0 with the three-argument constructor, so the kernel receives 0 unless the field
		 * is set.
		 */
		public float pullScaleFactor=0;

		public SingularQuadraticAttractiveForceOCL(joclDevice _device, float _centroidX, float _centroidY){ 
			super(_device, "/usf/saav/graph/forcedirectedlayout", "fdl.cl", "singularQuadraticAttractiveForce");
			centroidX=_centroidX;
			centroidY=_centroidY;
		}
		public SingularQuadraticAttractiveForceOCL(joclDevice _device, float _centroidX, float _centroidY, float _pullScaleFactor){
			super(_device,"/usf/saav/graph/forcedirectedlayout", "fdl.cl", "singularQuadraticAttractiveForce");
			centroidX=_centroidX;
			centroidY=_centroidY;
			pullScaleFactor=_pullScaleFactor;
		}
		
		@Override
		public joclEvent applyForce(int vertN, joclMemory d_pos, joclMemory d_force, cl_event... waitEvents)throws joclException{
			kernel.setKernelArg(0, new int[]{vertN});
			kernel.setKernelArg(1, d_pos);
			kernel.setKernelArg(2, d_force);
			// The centroid and pull factor go in as one-element arrays at indexes 3 to 5, matching
			// the singularQuadraticAttractiveForce parameters.
			kernel.setKernelArg(3, new float[]{centroidX});
			kernel.setKernelArg(4, new float[]{centroidY});
			kernel.setKernelArg(5, new float[]{pullScaleFactor});

			// Same fixed 2048 global size; the returned event is what the next kernel waits on.
			return kernel.enqueueNDRangeKernel(new long[]{2048}, waitEvents);
		}
	}
}
