/*
 * Tests the force-directed layout on the CPU and through OpenCL. It covers the printed output of
 * the OpenCL main, agreement between the two layouts under matching forces, and the directions of
 * spring and repulsive forces. It also covers keeping vertices inside a new size, and the
 * drawing's saving, loading and mouse dragging of vertex positions. Test graphs are built from
 * flat triples of source, target and weight.
 */
package usf.saav.graph.forcedirectedlayout;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import processing.core.PApplet;
import usf.saav.common.jocl.joclController;
import usf.saav.common.jocl.joclDevice;
import usf.saav.graph.Graph;
import usf.saav.topology.draw.Headless;

class LayoutTest{

	@TempDir Path dir;

	/**
	 * edges is read three values at a time; the two indices are cast from double to int.
	 */
	static Graph graph(int n, double... edges){
		Graph g=new Graph();
		for(int i=0; i<n; i++) g.addVertex();
		for(int e=0; e<edges.length; e+=3) g.addEdge((int)edges[e], (int)edges[e+1], edges[e+2]);
		return g;
	}

	@Test
	void oclMainPrintsTwoSteps(){
		PrintStream out=System.out;
		ByteArrayOutputStream buf=new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try{
			ForceDirectedLayoutOCL.main(new String[0]);
		}finally{
			System.setOut(out);
		}
		// the device line, then three positions and a blank line per step
		String[] lines=buf.toString().split("\n");
		// One device line plus two steps of three positions and a blank line makes 9 lines. split
		// drops the trailing empty string, leaving 8.
		assertEquals(8, lines.length);
		// A position line is two numbers joined by ", ", which may use a sign, a decimal point or
		// an exponent.
		assertTrue(lines[1].matches("[-0-9.E]+, [-0-9.E]+"), lines[1]);
	}

	@Test
	void openclAndCpuLayoutsAgree(){
		joclDevice device=new joclController(true).getPlatform(0).getDevice(0);
		Graph g=graph(5, 0,1,30, 1,2,40, 2,3,30, 3,0,60, 4,0,10);
		ForceDirectedLayoutOCL ocl=new ForceDirectedLayoutOCL(device, g, 400, 300);
		ocl.addForce(new Force.SpringAttractiveForce());
		ocl.addForce(new ForceOCL.PairwiseRepulsiveForceOCL(device));
		ocl.addForce(new ForceOCL.SingularLinearAttractiveForceOCL(device, 200, 150, 0.01f));
		ocl.addForce(new ForceOCL.SingularQuadraticAttractiveForceOCL(device, 200, 150, 1e-6f));
		ForceDirectedLayout cpu=new ForceDirectedLayout(g, 400, 300);
		cpu.addForce(new Force.SpringAttractiveForce());
		cpu.addForce(new Force.PairwiseRepulsiveForce());
		cpu.addForce(new Force.SingularLinearAttractiveForce(200, 150, 0.01f));
		cpu.addForce(new Force.SingularQuadraticAttractiveForce(200, 150, 1e-6f));
		// Both layouts run five steps of 0.5 on the same graph. After each step, positions must
		// agree within 1e-3 and kinetic energy within a relative 1e-3. Requiring positive energy
		// keeps the energy comparison from passing on zeros.
		for(int step=0; step<5; step++){
			ocl.update(0.5f);
			cpu.update(0.5f);
			for(int i=0; i<5; i++){
				assertEquals(cpu.getVertex(i).getPositionX(), ocl.getVertex(i).getPositionX(), 1e-3);
				assertEquals(cpu.getVertex(i).getPositionY(), ocl.getVertex(i).getPositionY(), 1e-3);
			}
			assertTrue(cpu.totalKineticEnergy>0);
			assertEquals(cpu.totalKineticEnergy, ocl.totalKineticEnergy, 1e-3*cpu.totalKineticEnergy);
		}
	}

	@Test
	void springPullsAndRepulsionPushes(){
		// The two vertices are 800 apart and joined by an edge of weight 10, and one update moves
		// them toward each other.
		ForceDirectedLayout spring=new ForceDirectedLayout(graph(2, 0,1,10), 1000, 1000);
		spring.addForce(new Force.SpringAttractiveForce());
		spring.setVertexPosition(0, 100, 500);
		spring.setVertexPosition(1, 900, 500);
		spring.update();
		assertTrue(spring.getVertex(0).getPositionX()>100);
		assertTrue(spring.getVertex(1).getPositionX()<900);

		// graph(2) has no edges. The two vertices sit 10 apart on the same row, so repulsion
		// pushes them apart along x only and y stays at 500.
		ForceDirectedLayout push=new ForceDirectedLayout(graph(2), 1000, 1000);
		push.addForce(new Force.PairwiseRepulsiveForce());
		push.setVertexPosition(0, 495, 500);
		push.setVertexPosition(1, 505, 500);
		push.update();
		assertTrue(push.getVertex(0).getPositionX()<495);
		assertTrue(push.getVertex(1).getPositionX()>505);
		assertEquals(500, push.getVertex(0).getPositionY());
	}

	@Test
	void verticesStayInsideTheNewSize(){
		ForceDirectedLayout fdl=new ForceDirectedLayout(graph(3), 400, 400);
		// After shrinking to 100 by 50, every vertex must lie within the new size. Vertex 1,
		// placed inside at (10, 10), keeps its x.
		fdl.setSize(100, 50);
		fdl.setVertexPosition(1, 10, 10);
		fdl.update();
		for(int i=0; i<3; i++){
			assertTrue(fdl.getVertex(i).getPositionX()<=100);
			assertTrue(fdl.getVertex(i).getPositionY()<=50);
		}
		assertEquals(10, fdl.getVertex(1).getPositionX());
	}

	@Test
	void drawingSavesLoadsAndDragsPositions(){
		PApplet p=Headless.sketch(200, 200);
		ForceDirectedLayout fdl=new ForceDirectedLayout(graph(3, 0,1,20, 1,2,20), 150, 150);
		SimpleForceDirectedLayoutDrawing d=new SimpleForceDirectedLayoutDrawing(p, fdl);
		d.setPosition(10, 20, 150, 150);
		fdl.setVertexPosition(2, 30, 40);
		String file=dir.resolve("pos.txt").toString();
		// Positions are saved to a file, vertex 2 is moved away, and loading the file must restore
		// (30, 40).
		d.savePointPositionData(file);
		fdl.setVertexPosition(2, 0, 0);
		d.loadPointPositionData(file);
		assertEquals(30, fdl.getVertex(2).getPositionX());
		assertEquals(40, fdl.getVertex(2).getPositionY());

		// press on vertex 2 at its drawn place, move, and the vertex follows the mouse
		p.mouseX=10+31;
		p.mouseY=20+41;
		assertTrue(d.mousePressed());
		p.mouseX=100;
		p.mouseY=120;
		d.draw();
		assertEquals(90, fdl.getVertex(2).getPositionX());
		assertEquals(100, fdl.getVertex(2).getPositionY());
		assertTrue(d.mouseReleased());
		assertEquals(-1, d.getSelected());
	}
}
