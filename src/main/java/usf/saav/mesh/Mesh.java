package usf.saav.mesh;

import java.util.Vector;

/**
 * A list of vertices, each with a scalar value and the ids of its neighbours.
 */
public class Mesh extends Vector<Mesh.Vertex>
{
	private static final long serialVersionUID = 5178722385215411613L;

	public interface Vertex
	{
		public float value();
		public void addNeighbor( Mesh.Vertex v );
		public int[] neighbors();
		public int[] positions();
		public int id();
	}
}
