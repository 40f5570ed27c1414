/*
 * Computes per-vertex 2D force vectors on the CPU for a force-directed layout. Each subclass's
 * getForce reads the target vertex's position and returns a new {x, y} array, which callers add to
 * the results of every other registered force. The pairwise term walks the whole vertex list and
 * the spring term only the target's neighbours. The two singular terms compare the target against
 * one fixed point.
 */
package usf.saav.graph.forcedirectedlayout;

import java.util.ArrayList;

public abstract class Force{
	public static final float COULOMB_CONSTANT_DEFAULT=100;
	public static final float SPRING_CONSTANT_DEFAULT=0.1f;
	public static final float SINGULAR_LINEAR_ATTRACTIVE_CONSTANT_DEFAULT=0;
	public static final float SINGULAR_QUADRATIC_ATTRACTIVE_CONSTANT_DEFAULT=0;
	
	/**
	 * Returns a fresh {forceX, forceY} array; g is the full vertex list, which only some
	 * subclasses read.
	 */
	public abstract float[] getForce(Vertex target,ArrayList<Vertex> g);
		
	public static class PairwiseRepulsiveForce extends Force{
		public float coulombConstant=COULOMB_CONSTANT_DEFAULT;

		public PairwiseRepulsiveForce(){}
		public PairwiseRepulsiveForce(float _coulombConstant){
			coulombConstant=_coulombConstant;
		}

		@Override
		public float[] getForce(Vertex target, ArrayList<Vertex> g){
			float forceX=0, forceY=0;		
			for(int j=0; j<g.size(); j++){
				Vertex node=g.get(j);
				// A reference comparison skips the target itself. The 0.0001 keeps coincident
				// vertices from dividing by zero: target (1,0), other (0,0), constant 100 gives
				// 100*1/1.0001, about 99.99 along +x.
				if(node!=target){
					float dx=target.x-node.x;
					float dy=target.y-node.y;
					float rSquared=dx*dx+dy*dy+0.0001f;		
					forceX+=coulombConstant*dx/rSquared;
					forceY+=coulombConstant*dy/rSquared;					
				}
			}			
			return new float[]{forceX,forceY};
		}
	}

	public static class SpringAttractiveForce extends Force{
		public float springConstant=SPRING_CONSTANT_DEFAULT;

		public SpringAttractiveForce(){}
		public SpringAttractiveForce(float _springConstant){
			springConstant=_springConstant;
		}

		@Override
		public float[] getForce(Vertex target, ArrayList<Vertex> g){
			float forceX=0, forceY=0;		
			for(int j=0; j<target.getAdjacentCount(); j++){
				Vertex node=target.getAdjacentAt(j);
				float springLength=target.getAdjacentSpringLengthAt(j);
	
				//spring length
				float dx=node.getPositionX()-target.getPositionX();
				float dy=node.getPositionY()-target.getPositionY();
	
				//spring force at distance
				float l=(float)(Math.sqrt(dx*dx+dy*dy)+0.0001f);
				float springLengthX=(springLength*dx)/l;
				float springLengthY=(springLength*dy)/l;
	
				float springForceX=springConstant*(dx-springLengthX);
				float springForceY=springConstant*(dy-springLengthY);
				forceX+=springForceX;
				forceY+=springForceY;
			}
			return new float[]{forceX,forceY};
		}
	}
	
	public static class SingularLinearAttractiveForce extends Force{
		public float centroidX=0, centroidY=0;
		/**
		 * Stays 0 with the two-argument constructor, so no pull is applied unless the public field
		 * is set.
		 */
		public float pullScaleFactor=0;

		public SingularLinearAttractiveForce(float _centroidX, float _centroidY){
			centroidX=_centroidX;
			centroidY=_centroidY;
		}		
		public SingularLinearAttractiveForce(float _centroidX, float _centroidY, float _pullScaleFactor){
			centroidX=_centroidX;
			centroidY=_centroidY;
			pullScaleFactor=_pullScaleFactor;
		}
		
		@Override
		public float[] getForce(Vertex target, ArrayList<Vertex> g){
			float forceX=0, forceY=0;		
			//Dummy Node method
			float dummyDx=target.getPositionX()-centroidX;
			float dummyDy=target.getPositionY()-centroidY;
			
			// A pull proportional to the offset: factor 0.5 and target at (10,0) with the centroid
			// at (0,0) gives (-5, 0).
			forceX-=pullScaleFactor*dummyDx;
			forceY-=pullScaleFactor*dummyDy;
			return new float[]{forceX,forceY};
		}		
	}
	
	public static class SingularQuadraticAttractiveForce extends Force{
		public float centroidX=0, centroidY=0;
		public float pullScaleFactor=0;

		public SingularQuadraticAttractiveForce(float _centroidX, float _centroidY){
			centroidX=_centroidX;
			centroidY=_centroidY;
		}
		public SingularQuadraticAttractiveForce(float _centroidX, float _centroidY, float _pullScaleFactor){
			centroidX=_centroidX;
			centroidY=_centroidY;
			pullScaleFactor=_pullScaleFactor;
		}
		
		@Override
		public float[] getForce(Vertex target, ArrayList<Vertex> g){
			float forceX=0, forceY=0;		
			//Dummy Node method
			float dummyDx=target.getPositionX()-centroidX;
			float dummyDy=target.getPositionY()-centroidY;
			float dummyRSquared=dummyDx*dummyDx+dummyDy*dummyDy+0.0001f;
			
			// The offset is multiplied by the squared distance, so magnitude grows with the cube
			// of distance: factor 1 at (2,0) from the centroid gives about (-8, 0).
			forceX-=pullScaleFactor*dummyDx*dummyRSquared;
			forceY-=pullScaleFactor*dummyDy*dummyRSquared;
			return new float[]{forceX,forceY};
		}
	}
}
