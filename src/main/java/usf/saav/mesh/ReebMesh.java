/*
 * Builds a mesh of valued vertices linked as a chain and passes it to MergeTree. Vertices come
 * from createVertex and are joined with addNeighbor. The main method shows the setup needed before
 * MergeTree runs, then prints the pairs before and after simplification at threshold 0.
 */
package usf.saav.mesh;

import java.util.Arrays;

import usf.saav.topology.merge.MergeTree;

public class ReebMesh extends Mesh 
{
	private static final long serialVersionUID = 2799501955753168490L;

	ReebVertex createVertex( float val )
	{
		// The ID is read from size() before add, so each vertex's ID matches its index in the
		// mesh.
		add( new ReebVertex(size(), val) );
		return (ReebVertex) lastElement();
	}
	
	public class ReebVertex implements Mesh.Vertex
	{
		float val;
		int id;
		int[] n = new int[0];
		
		public ReebVertex(int _id, float _val)
		{
			val = _val;
			id = _id;	
		}
		
		public float value() { return val; }
		/**
		 * Adds only v's ID to this vertex, so an undirected link needs two calls, one from each
		 * end. Each call copies the array to grow it by one.
		 */
		public void addNeighbor( Mesh.Vertex v ){ n = Arrays.copyOf(n, n.length + 1); n[n.length -1] = v.id();	}
		public int[] neighbors() { return n; }
		public int[] positions() { return null; }
		public int id() { return id; }
	}
	
	public static void main(String[] args)
	{
		ReebMesh rb = new ReebMesh();
		ReebVertex vA = rb.createVertex( 1 );
		ReebVertex vB = rb.createVertex( 2 );
		ReebVertex vC = rb.createVertex( 4 );
		ReebVertex vD = rb.createVertex( 2 );
		ReebVertex vE = rb.createVertex( 1 );
		ReebVertex vF = rb.createVertex( 2 );
		ReebVertex vG = rb.createVertex( 3 );
		ReebVertex vH = rb.createVertex( 2 );
		
		// The chain A to H has values 1, 2, 4, 2, 1, 2, 3, 2. This gives local minima at A, E and
		// H and maxima at C and G.
		vA.addNeighbor(vB);
		vB.addNeighbor(vA);	
		vB.addNeighbor(vC);
		vC.addNeighbor(vB);	
		vC.addNeighbor(vD);
		vD.addNeighbor(vC);	
		vD.addNeighbor(vE);
		vE.addNeighbor(vD);
		vE.addNeighbor(vF);
		vF.addNeighbor(vE);
		vF.addNeighbor(vG);
		vG.addNeighbor(vF);
		vG.addNeighbor(vH);
		vH.addNeighbor(vG);
	
		MergeTree mt = new MergeTree(rb);
		mt.run();
		
		System.out.println(mt.toDot());
		System.out.println(mt.toString());
		for ( int i = 0; i < mt.size(); i++ )
			System.out.println(mt.getBirth(i) + " " + mt.getDeath(i) + " - " + mt.getPersistence(i));
		mt.setPersistentSimplification(0);
		System.out.println("Simplified");
		for ( int i = 0; i < mt.size(); i++ )
		{
			if ( mt.isActive(i) )
				System.out.println(mt.getBirth(i) + " " + mt.getDeath(i));
		}
	}
}
