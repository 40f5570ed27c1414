/*
 * Point mass of the force-directed layout, with position, velocity and acceleration, a mass of 1,
 * and parallel lists of neighbours and spring rest lengths, where the length at index i belongs to
 * the neighbour at index i.
 */
package usf.saav.graph.forcedirectedlayout;

import java.util.ArrayList;

/**
 * A point mass of the layout, with springs to its adjacent vertices.
 */
public class Vertex{
	float x, y;
	float vx, vy;
	float ax, ay;
	float mass=1;
	/**
	 * ForceDirectedLayout sets id from the graph's vertex index, which is also the vertex's place
	 * in the layout's list.
	 */
	int id;
	ArrayList<Vertex> adjacent=new ArrayList<Vertex>();
	ArrayList<Float> springLength=new ArrayList<Float>();

	Vertex(int _id, float _x, float _y){
		id=_id;
		x=_x;
		y=_y;
	}

	void addAdjacent(Vertex v, float length){
		adjacent.add(v);
		springLength.add(length);
	}

	public float getPositionX(){ return x; }
	public float getPositionY(){ return y; }
	public float getVelocityX(){ return vx; }
	public float getVelocityY(){ return vy; }
	public float getAccelerationX(){ return ax; }
	public float getAccelerationY(){ return ay; }
	public float getMass(){ return mass; }

	public void setPosition(float _x, float _y){ x=_x; y=_y; }
	public void setVelocity(float _vx, float _vy){ vx=_vx; vy=_vy; }
	public void setAcceleration(float _ax, float _ay){ ax=_ax; ay=_ay; }

	public int getAdjacentCount(){ return adjacent.size(); }
	public Vertex getAdjacentAt(int i){ return adjacent.get(i); }
	public float getAdjacentSpringLengthAt(int i){ return springLength.get(i); }

	/** Index of this vertex in its layout */
	public int getID(){ return id; }
}
