/*
 * Runs one layout step with the integration, and optionally some forces, done in OpenCL. update
 * sums the inherited CPU forces per vertex, then uploads positions, velocities, accelerations,
 * forces and masses. It enqueues each registered ForceOCL kernel and then the updateVelocity
 * kernel, each one waiting on the previous event. Results are read back into the vertices, then
 * kinetic energy is summed and the inherited constraints applied. Device buffers are recreated on
 * every step.
 */
package usf.saav.graph.forcedirectedlayout;

import java.io.IOException;
import java.util.ArrayList;

import org.jocl.CL;
import org.jocl.cl_event;

import usf.saav.common.jocl.joclController;
import usf.saav.common.jocl.joclDevice;
import usf.saav.common.jocl.joclEvent;
import usf.saav.common.jocl.joclException;
import usf.saav.common.jocl.joclKernel;
import usf.saav.common.jocl.joclMemory;
import usf.saav.common.jocl.joclPlatform;
import usf.saav.common.jocl.joclResourceLoader;
import usf.saav.graph.Graph;

public class ForceDirectedLayoutOCL extends ForceDirectedLayout{
	/**
	 * GPU forces run in insertion order; CPU-side Force objects live in the inherited forces list
	 * instead.
	 */
	ArrayList<ForceOCL> oclForce=new ArrayList<ForceOCL>();
	
	private joclDevice device;
	private joclKernel kernel_base;
	
	private joclMemory d_pos;
	private joclMemory d_vel;
	private joclMemory d_acc;
	private joclMemory d_frc;
	private joclMemory d_mass;
	
	/**
	 * Stores only the device; no graph is given and no kernel is built here.
	 */
	protected ForceDirectedLayoutOCL(joclDevice _device, int width, int height){
		super(width, height);
		device=_device;
	}
	public ForceDirectedLayoutOCL(joclDevice _device, Graph _g, int width, int height){
		super(_g, width, height);
		device=_device;
		
		String dir="/usf/saav/graph/forcedirectedlayout";
		
		try{
			// If fdl.cl cannot be loaded the trace is printed and kernel_base stays null.
			kernel_base=device.buildProgram(new joclResourceLoader(dir, "fdl.cl"), "updateVelocity");
		}catch(IOException e1){
			e1.printStackTrace();
		}
	}	

	public void addForce(ForceOCL c){ oclForce.add(c); }
	public void removeForce(ForceOCL c){ oclForce.remove(c); }
	
	@Override
	public void update(float timeDiff){
		totalKineticEnergy=0;
		
		//initialize buffers
		if(d_pos!=null){
			d_pos.release();
		}
		if(d_vel!=null){
			d_vel.release();
		}
		if(d_acc!=null){
			d_acc.release();
		}
		if(d_frc!=null){
			d_frc.release();
		}
		if(d_mass!=null){
			d_mass.release();
		}

		// Two 4-byte floats per vertex, x then y, matching the interleaved host arrays: 3 vertices
		// give 24 bytes, and 12 for mass.
		d_pos=device.createBuffer("positions", CL.CL_MEM_READ_WRITE, 8*g.size());
		d_vel=device.createBuffer("velocity", CL.CL_MEM_READ_WRITE, 8*g.size());
		d_acc=device.createBuffer("acceleration", CL.CL_MEM_READ_WRITE, 8*g.size());
		d_frc=device.createBuffer("force", CL.CL_MEM_READ_WRITE, 8*g.size());
		d_mass=device.createBuffer("mass", CL.CL_MEM_READ_WRITE, 4*g.size());
		
		float[] posBuf=new float[2*g.size()];
		float[] velBuf=new float[2*g.size()];
		float[] accBuf=new float[2*g.size()];
		float[] frcBuf=new float[2*g.size()];
		float[] massBuf=new float[g.size()];
		for(int i=0; i<g.size(); i++){
			Vertex target=g.get(i);
			//apply forces
			frcBuf[2*i+0]=0;
			frcBuf[2*i+1]=0;
			// Every CPU force sees positions from before this step, since no vertex moves until
			// the kernels finish.
			for(Force f:forces){
				float[] force=f.getForce(target, g);
				frcBuf[2*i+0]+=force[0];
				frcBuf[2*i+1]+=force[1];
			}

			//save positions and velocities
			posBuf[2*i+0]=target.getPositionX();
			posBuf[2*i+1]=target.getPositionY();

			velBuf[2*i+0]=target.getVelocityX();
			velBuf[2*i+1]=target.getVelocityY();

			accBuf[2*i+0]=target.getAccelerationX();
			accBuf[2*i+1]=target.getAccelerationY();
			
			massBuf[i]=target.getMass();
		}

		try{
			d_pos.enqueueWriteBuffer(true, posBuf);
			d_vel.enqueueWriteBuffer(true, velBuf);
			d_acc.enqueueWriteBuffer(true, accBuf);
			d_frc.enqueueWriteBuffer(true, frcBuf);
			d_mass.enqueueWriteBuffer(true, massBuf);
			
			joclEvent lastEvent=null;
			// Chaining on the previous event makes each force kernel start only after the last one
			// has finished.
			for(ForceOCL f:oclForce){
				if(lastEvent==null){
					lastEvent=f.applyForce(g.size(), d_pos, d_frc);
				}else{
					lastEvent=f.applyForce(g.size(), d_pos, d_frc, lastEvent.event);
				}
			}
			
			// The argument order must match the updateVelocity kernel; scalars are passed as
			// one-element arrays.
			kernel_base.setKernelArg(0, new int[]{g.size()});
			kernel_base.setKernelArg(1, d_pos);
			kernel_base.setKernelArg(2, d_vel);
			kernel_base.setKernelArg(3, d_acc);
			kernel_base.setKernelArg(4, d_frc);
			kernel_base.setKernelArg(5, d_mass);
			kernel_base.setKernelArg(6, new float[]{timeDiff});
			kernel_base.setKernelArg(7, new float[]{dampingCoefficient});
			
			if(lastEvent==null){
				// The global size is fixed at 1024 whatever the vertex count, which the kernel
				// receives as argument 0. With no GPU forces there is no event to wait on.
				lastEvent=kernel_base.enqueueNDRangeKernel(new long[]{1024}, new cl_event[]{});
			}else{
				lastEvent=kernel_base.enqueueNDRangeKernel(new long[]{1024}, new cl_event[]{lastEvent.event});
			}
			
			// The position read waits on the last kernel event, and all three reads block, so the
			// host arrays are filled when the try ends.
			d_pos.enqueueReadBuffer(true, posBuf, lastEvent.event);
			d_vel.enqueueReadBuffer(true,velBuf);
			d_acc.enqueueReadBuffer(true,accBuf);
		}catch(joclException e){
			// The host arrays keep their uploaded values here, so the loop below writes back each
			// vertex's pre-step state.
			e.printStackTrace();
		}
		
		//save calculations to node data
		for(int i=0; i<g.size(); i++){
			Vertex target=g.get(i);
			target.setPosition(posBuf[2*i+0], posBuf[2*i+1]);
			target.setVelocity(velBuf[2*i+0], velBuf[2*i+1]);
			target.setAcceleration(accBuf[2*i+0], accBuf[2*i+1]);
		}

		for(int i=0; i<g.size(); i++){
			Vertex target=g.get(i);
			// Sums mass times squared speed from the new velocities, before constraints run for
			// that vertex.
			totalKineticEnergy+=target.getMass()*(target.getVelocityX()*target.getVelocityX()+target.getVelocityY()*target.getVelocityY());
			
			//constraints
			for(Constraint c:constraints){
				c.constrainPoint(target);
			}
		}
	}
	
	public static void main(String[] arg){
		joclController jocl=new joclController(true);
		joclPlatform platform=jocl.getPlatform(0);
		joclDevice device=null;
		
		// Keeps the first device, switches to any later accelerator, and swaps a CPU choice for a
		// GPU: [CPU, GPU] and [GPU, CPU] both pick the GPU.
		for(int d=0; d<platform.getDeviceCount(); d++){
			joclDevice _device=platform.getDevice(d);
			if(device==null){
				device=_device;
			}else if(_device.isAccelerator()){
				device=_device;
			}else if(_device.isGPU() && device.isCPU()){
				device=_device;
			}
		}
		System.out.println(device.toString());
		
		Graph g=new Graph();
		g.addVertex();
		g.addVertex();
		g.addVertex();
		g.addEdge(0, 1, 1.0);
		g.addEdge(1, 2, 1.0);
		g.addEdge(2, 0, 2.0);	
		
		ForceDirectedLayoutOCL fdl=new ForceDirectedLayoutOCL(device, g, 1024, 1024);
		fdl.addForce(new ForceOCL.PairwiseRepulsiveForceOCL(device));
		fdl.addForce(new ForceOCL.SingularLinearAttractiveForceOCL(device, 512,512));
		// This Force goes to the inherited CPU list, not oclForce. The linear pull above uses the
		// three-argument constructor, so its pull factor is 0.
		fdl.addForce(new Force.SpringAttractiveForce());
		
		for(int loop=0; loop<2; loop++){
			fdl.update(1);
			System.out.println(fdl.getVertex(0).getPositionX()+", "+fdl.getVertex(0).getPositionY());
			System.out.println(fdl.getVertex(1).getPositionX()+", "+fdl.getVertex(1).getPositionY());
			System.out.println(fdl.getVertex(2).getPositionX()+", "+fdl.getVertex(2).getPositionY());
			System.out.println();
		}
	}
}
