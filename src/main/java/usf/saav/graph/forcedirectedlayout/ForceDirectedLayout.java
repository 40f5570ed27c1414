package usf.saav.graph.forcedirectedlayout;

import java.util.ArrayList;

import usf.saav.graph.Graph;

/**
 * CPU force-directed layout. Each step reads every force from the positions before the step, then
 * integrates: a=f/m, v=(v+a*dt)*damping, p=p+v*dt. The layout keeps its vertices inside
 * width x height.
 */
public class ForceDirectedLayout{
	protected ArrayList<Vertex> g=new ArrayList<Vertex>();
	protected ArrayList<Force> forces=new ArrayList<Force>();
	protected ArrayList<Constraint> constraints=new ArrayList<Constraint>();
	protected double totalKineticEnergy=0;
	protected float dampingCoefficient=0.8f;
	public float timeStep=1;
	int width, height;

	public ForceDirectedLayout(int _width, int _height){
		width=_width;
		height=_height;
		constraints.add(new BoundsConstraint());
	}

	/**
	 * Vertices start on a circle in the middle of the bounds; each edge is a spring whose rest
	 * length is its weight.
	 */
	public ForceDirectedLayout(Graph _g, int _width, int _height){
		this(_width, _height);
		int n=_g.getNodeCount();
		float r=Math.min(_width, _height)/4.0f;
		for(int i=0; i<n; i++){
			double a=2*Math.PI*i/n;
			g.add(new Vertex(i, (float)(_width/2.0+r*Math.cos(a)), (float)(_height/2.0+r*Math.sin(a))));
		}
		for(Graph.Edge e:_g.getEdges()){
			Vertex v0=g.get(_g.getVertexIndex(e.v0));
			Vertex v1=g.get(_g.getVertexIndex(e.v1));
			v0.addAdjacent(v1, (float)e.weight);
			if(v0!=v1) v1.addAdjacent(v0, (float)e.weight);
		}
	}

	public void addForce(Force f){ forces.add(f); }

	public void setSize(int _width, int _height){
		width=_width;
		height=_height;
	}

	public int countVertex(){ return g.size(); }
	public Vertex getVertex(int i){ return g.get(i); }
	public void setVertexPosition(int i, float x, float y){ g.get(i).setPosition(x, y); }

	public void update(){ update(timeStep); }

	public void update(float timeDiff){
		float[] frc=new float[2*g.size()];
		for(int i=0; i<g.size(); i++){
			for(Force f:forces){
				float[] force=f.getForce(g.get(i), g);
				frc[2*i+0]+=force[0];
				frc[2*i+1]+=force[1];
			}
		}
		totalKineticEnergy=0;
		for(int i=0; i<g.size(); i++){
			Vertex v=g.get(i);
			v.setAcceleration(frc[2*i+0]/v.getMass(), frc[2*i+1]/v.getMass());
			v.setVelocity((v.getVelocityX()+v.getAccelerationX()*timeDiff)*dampingCoefficient,
					(v.getVelocityY()+v.getAccelerationY()*timeDiff)*dampingCoefficient);
			v.setPosition(v.getPositionX()+v.getVelocityX()*timeDiff, v.getPositionY()+v.getVelocityY()*timeDiff);
			totalKineticEnergy+=v.getMass()*(v.getVelocityX()*v.getVelocityX()+v.getVelocityY()*v.getVelocityY());
			for(Constraint c:constraints){
				c.constrainPoint(v);
			}
		}
	}

	/** Keeps a vertex inside the current width x height */
	class BoundsConstraint implements Constraint{
		public void constrainPoint(Vertex v){
			v.setPosition(Math.max(0, Math.min(width, v.getPositionX())), Math.max(0, Math.min(height, v.getPositionY())));
		}
	}
}
