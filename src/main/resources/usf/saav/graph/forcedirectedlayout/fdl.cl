// Force-directed layout kernels. Positions, velocities, accelerations and forces hold one x,y
// float pair per vertex; work items past the vertex count n do nothing.
#pragma OPENCL FP_CONTRACT OFF

// a=f/m, v=(v+a*dt)*damping, p=p+v*dt, as ForceDirectedLayout.update does on the CPU.
__kernel void updateVelocity(const int n, __global float* pos, __global float* vel, __global float* acc,
		__global const float* frc, __global const float* mass, const float timeDiff, const float damping){
	int i=get_global_id(0);
	if(i>=n) return;
	for(int d=0; d<2; d++){
		acc[2*i+d]=frc[2*i+d]/mass[i];
		vel[2*i+d]=(vel[2*i+d]+acc[2*i+d]*timeDiff)*damping;
		pos[2*i+d]=pos[2*i+d]+vel[2*i+d]*timeDiff;
	}
}

// Force.PairwiseRepulsiveForce: every other vertex pushes with coulombConstant*d/(r^2+0.0001).
__kernel void pairwiseRepulsiveForce(const int n, __global const float* pos, __global float* force, const float coulombConstant){
	int i=get_global_id(0);
	if(i>=n) return;
	float forceX=0, forceY=0;
	for(int j=0; j<n; j++){
		if(j==i) continue;
		float dx=pos[2*i+0]-pos[2*j+0];
		float dy=pos[2*i+1]-pos[2*j+1];
		float rSquared=dx*dx+dy*dy+0.0001f;
		forceX+=coulombConstant*dx/rSquared;
		forceY+=coulombConstant*dy/rSquared;
	}
	force[2*i+0]+=forceX;
	force[2*i+1]+=forceY;
}

// Force.SingularLinearAttractiveForce: a pull toward the centroid proportional to the offset.
__kernel void singularLinearAttractiveForce(const int n, __global const float* pos, __global float* force,
		const float centroidX, const float centroidY, const float pullScaleFactor){
	int i=get_global_id(0);
	if(i>=n) return;
	float dx=pos[2*i+0]-centroidX;
	float dy=pos[2*i+1]-centroidY;
	force[2*i+0]-=pullScaleFactor*dx;
	force[2*i+1]-=pullScaleFactor*dy;
}

// Force.SingularQuadraticAttractiveForce: the offset times its squared length.
__kernel void singularQuadraticAttractiveForce(const int n, __global const float* pos, __global float* force,
		const float centroidX, const float centroidY, const float pullScaleFactor){
	int i=get_global_id(0);
	if(i>=n) return;
	float dx=pos[2*i+0]-centroidX;
	float dy=pos[2*i+1]-centroidY;
	float rSquared=dx*dx+dy*dy+0.0001f;
	force[2*i+0]-=pullScaleFactor*dx*rSquared;
	force[2*i+1]-=pullScaleFactor*dy*rSquared;
}
