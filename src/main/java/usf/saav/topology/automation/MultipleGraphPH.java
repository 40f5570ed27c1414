/*
 * Computes persistence diagrams for the connected components of many graphs and the distances
 * between those diagrams and between graphs, writing every result under one output directory. The
 * constructor does all the work. First it writes each graph and queues one CC task per component
 * with more than two nodes on an 8-thread pool; each task writes shortest-path distance matrices
 * and runs ripser on them. Once that pool terminates, a 6-thread pool runs a PDDistanceTask for
 * each ordered component pair, filling shared semaphore-guarded CCDistanceMatrix objects that are
 * saved every few seconds. Last, graph-to-graph distances are taken as minimum component
 * distances. Outputs already on disk are reused, so a rerun only does missing work.
 */
package usf.saav.topology.automation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import usf.saav.common.SystemX;
import usf.saav.graph.Graph;
import usf.saav.graph.Utils;
import usf.saav.graph.WeightToDistance;
import usf.saav.matrix.BaseMatrix;
import usf.saav.topology.ph.RipserDGM;

public class MultipleGraphPH {
	/**
	 * Paths to external tools, each overridable by a JVM system property of the same name; the
	 * constructor uses ripser and the two Hera tools, and the Dionysus path is read only by
	 * execCohomology.
	 */
	public static String dionysus_rips_pairwise_cohomology_dm = System.getProperty("dionysus_rips_pairwise_cohomology_dm", "/Users/jdoe/Dionysus/examples/cohomology/rips-pairwise-cohomology-dm");
	public static String hera_wasserstein_dist = System.getProperty("hera_wasserstein_dist", "/Users/jdoe/Hera/wasserstein_dist");
	public static String hera_bottleneck_dist = System.getProperty("hera_bottleneck_dist", "/Users/jdoe/Hera/bottleneck_dist");
	public static String ripser=System.getProperty("ripser", "/Users/jdoe/tda/ripser/ripser");

	public MultipleGraphPH(Vector<Graph> _graphs, String _output_path,
			WeightToDistance ... w2d
	) throws FileNotFoundException {
		// Graphs with two or fewer nodes are dropped, and curGID and all graph file names index
		// this filtered list, not the input.
		Vector<Graph> graphs = new Vector<Graph>();
		for(Graph g : _graphs) {
			if(g.getNodeCount()>2) {
				graphs.add(g);
			}
		}

		String output_path = new File(_output_path).getAbsolutePath();
		SystemX.executeCommand("mkdir "+output_path);
		SystemX.executeCommand("mkdir "+output_path+"/shortest");
		SystemX.executeCommand("mkdir "+output_path+"/fdl");
		// The shortest/<shortName> directories must exist before CC tasks write matrices and
		// diagrams into them.
		for(int i=0; i<w2d.length; i++) {
			SystemX.executeCommand("mkdir "+output_path+"/shortest/"+w2d[i].getShortName());
		}

		int curGID = 0;
		Vector<CC> connComp = new Vector<CC>();
		// Each line is the component's global index, its graph index and its index within that
		// graph.
		PrintWriter pw = new PrintWriter(output_path+"/graph_list.txt");
		GraphCCIdx[] graphCCs = new GraphCCIdx[graphs.size()];
		ExecutorService tpool = Executors.newFixedThreadPool(8);
		for(Graph G : graphs) {
			// Each graph gets its own copies of the conversions bound to it by setGraph, and all
			// of that graph's component tasks share those copies.
			WeightToDistance[] my_w2d = new WeightToDistance[w2d.length];
			for(int i=0; i<w2d.length; i++) {
				my_w2d[i]= w2d[i].copy();
				my_w2d[i].setGraph(G);
			}

			graphCCs[curGID] = new GraphCCIdx();

			String graphTXTFile = output_path+"/graph"+curGID+".txt";
			String graphDOTFile = output_path+"/graph"+curGID+".dot";
			new WriteGraph(G, graphTXTFile,graphDOTFile).run();

			int curCCID = 0;
			for(Graph h : Utils.findConnectedComponents(G)) {
				// Skipped components do not advance curCCID, so cc numbers count only kept
				// components; a graph can end up with no kept components and an empty GraphCCIdx.
				if(h.getNodeCount()<=2) {continue;} //ignore tiny components

				// The global index is connComp.size() before the add, and it serves as this
				// component's row and column in every CCDistanceMatrix.
				pw.println(connComp.size()+" "+curGID+" "+curCCID);
				CC curCC = new CC(output_path, h,curGID, curCCID, connComp.size(), my_w2d);
				graphCCs[curGID].add(curCC.idx);
				connComp.add(curCC);

				tpool.execute(curCC);
				curCCID++;
			}
			curGID++;
		}
		pw.close();

		tpool.shutdown();
		// Waits until every CC task is done; an interrupt is only printed and the wait continues.
		while(true) {
			System.out.println("still working...");
			try {
				if(tpool.awaitTermination(5, TimeUnit.SECONDS)) {
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		//CHECKING PHASE
		tpool = Executors.newFixedThreadPool(6);
		// One Wasserstein and one bottleneck matrix per conversion, sized by the total component
		// count and preloaded from earlier runs, so only NaN entries are recomputed.
		CCDistanceMatrix[] ws = new CCDistanceMatrix[w2d.length];
		CCDistanceMatrix[] bd = new CCDistanceMatrix[w2d.length];
		for(int i=0; i<w2d.length; i++) {
			ws[i] = new CCDistanceMatrix(connComp.size(), output_path+"/shortest/"+w2d[i].getShortName()+"/dist_cc_wasserstein.txt");
			bd[i] = new CCDistanceMatrix(connComp.size(), output_path+"/shortest/"+w2d[i].getShortName()+"/dist_cc_bottleneck.txt");
		}
		// N components queue N*N tasks; half are skipped inside the task, and pairs within one
		// graph, including a component with itself, are still computed.
		for(CC curCC : connComp) {
			for(CC otherCC : connComp) {
				tpool.execute(new PDDistanceTask(curCC, otherCC, ws, bd));
			}
		}
		tpool.shutdown();

		while(true) {
			System.out.println("still working...");
			// Saving on each 5-second poll lets an interrupted run resume from the files.
			for(CCDistanceMatrix dm : ws){ dm.saveData(); }
			for(CCDistanceMatrix dm : bd){ dm.saveData(); }

			try {
				if(tpool.awaitTermination(5, TimeUnit.SECONDS)) {
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		//SAVE ALL AND COMPUTE DISTANCE
		for(CCDistanceMatrix dm : ws){ dm.saveData(); }
		for(CCDistanceMatrix dm : bd){ dm.saveData(); }
		// compute dist among graphs
		for(int k=0; k<w2d.length; k++) {
			BaseMatrix g_dm_ws = new BaseMatrix(graphs.size(),graphs.size());
			BaseMatrix g_dm_bd = new BaseMatrix(graphs.size(),graphs.size());
			for(int i=0; i<graphCCs.length; i++) {
				for(int j=i+1; j<graphCCs.length; j++) {
					// Graph distance is the smallest distance between any component of one graph
					// and any of the other: with graph 0 owning components 0 and 1 and graph 1
					// owning 2, it is min(M[0][2], M[1][2]), and +Infinity if either graph has no
					// components.
					double d_ws = graphCCs[i].compareToMinMatching(ws[k], graphCCs[j]);
					g_dm_ws.set(i, j, d_ws);
					g_dm_ws.set(j, i, d_ws);

					double d_bd = graphCCs[i].compareToMinMatching(bd[k], graphCCs[j]);
					g_dm_bd.set(i, j, d_bd);
					g_dm_bd.set(j, i, d_bd);
				}
			}
			g_dm_ws.saveData(output_path+"/shortest/"+w2d[k].getShortName()+"/dist_wasserstein.txt");
			g_dm_bd.saveData(output_path+"/shortest/"+w2d[k].getShortName()+"/dist_bottleneck.txt");
		}
	}

	/**
	 * Global component indices of one graph, in the order they were found.
	 */
	private class GraphCCIdx extends Vector<Integer> {
		/**
		 * Prints, for each of this graph's components, the closest component of c1 and its
		 * distance; the smallestI < 0 test makes the first candidate win, and an empty c1 prints
		 * -1 with Infinity.
		 */
		public void compareTo(CCDistanceMatrix ws, GraphCCIdx c1) {
			for(int i=0; i<this.size(); i++) {
				System.out.print(this.get(i)+" - ");
				double smallestV = Double.POSITIVE_INFINITY;
				int smallestI = -1;
				for(int j=0; j<c1.size(); j++) {
					if(smallestI < 0 || smallestV > ws.get(get(i), c1.get(j))) {
						smallestI = c1.get(j);
						smallestV = ws.get(get(i), c1.get(j));
					}
				}
				System.out.print(""+smallestI+" ");
				System.out.print("("+smallestV+") ");
				System.out.print("| ");
			}
			System.out.println();
		}
		/**
		 * Any entry still NaN makes the result NaN, because Math.min propagates NaN.
		 */
		public double compareToMinMatching(CCDistanceMatrix ws, GraphCCIdx c1) {
			double min = Double.POSITIVE_INFINITY;
			for(int i=0; i<this.size(); i++) {
				for(int j=0; j<c1.size(); j++) {
					min = Math.min(min, ws.get(get(i), c1.get(j)));
				}
			}
			return min;
		}
	}

	/**
	 * Symmetric matrix in which NaN marks a pair not yet computed; the semaphore serializes writes
	 * against saves across pool threads.
	 */
	private class CCDistanceMatrix extends BaseMatrix {
		String filename;
		Semaphore lock = new Semaphore(1);
		public CCDistanceMatrix(int dim, String _filename) {
			super(dim, dim);
			this.filename = _filename;
			// An existing file is loaded so earlier results are kept; otherwise every entry starts
			// as NaN.
			if (SystemX.fileExists(filename)) {
				try {
					this.readData(filename);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				this.clear(Double.NaN);
			}
		}

		public boolean isValid(int i, int j) {
			return !Double.isNaN(this.get(i, j));
		}

		/**
		 * Both symmetric entries are written under one lock hold so a save never captures half of
		 * a pair; if acquire is interrupted, nothing is stored.
		 */
		@Override
		public void set(int i, int j, double val) {
			try {
				lock.acquire();
				super.set(i, j, val);
				super.set(j, i, val);
				lock.release();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		/**
		 * The lock is held while writing so the file is a consistent snapshot;
		 * InterruptedException can only come from acquire, when the lock is not held, so only the
		 * FileNotFoundException branch releases it.
		 */
		public void saveData() {
			System.out.println("Saving " + filename);
			try {
				lock.acquire();
				super.saveData(filename);
				lock.release();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				lock.release();
				e.printStackTrace();
			}
		}
	}

	private class PDDistanceTask implements Runnable {
		CC c0;
		CC c1;
		CCDistanceMatrix[] ws;
		CCDistanceMatrix[] bd;
		/**
		 * @param _ws CC wasserstein connected components distances
		 */
		public PDDistanceTask(CC _c0, CC _c1, CCDistanceMatrix[] _ws, CCDistanceMatrix[] _bd) {
			c0 = _c0;
			c1 = _c1;
			ws = _ws;
			bd = _bd;
		}

		@Override
		public void run() {
			// matrices are symmetric, so pairs from a later graph to an earlier one are skipped
			if(c0.gid>c1.gid) {return;}
			// Two single-node components are at distance 0, and one single-node component against
			// a larger one is at +Infinity; otherwise the Hera tools run on the two .pd files.
			for(int i=0; i<ws.length && i<bd.length; i++) {
				if (	c0.cc.getNodeCount() == 1
						&& c1.cc.getNodeCount() == 1) {
					ws[i].set(c0.idx, c1.idx, 0);
					bd[i].set(c0.idx, c1.idx, 0);
				} else if (c0.cc.getNodeCount() == 1
						|| c1.cc.getNodeCount() == 1) {
					ws[i].set(c0.idx, c1.idx, Double.POSITIVE_INFINITY);
					bd[i].set(c0.idx, c1.idx, Double.POSITIVE_INFINITY);
				} else {
					// Only NaN entries are computed, so loaded values are reused; tool output that
					// is not a number makes parseDouble throw NumberFormatException out of run.
					if (!ws[i].isValid(c0.idx, c1.idx)) {
						double ws_dist_norm = Double
								.parseDouble(execWassersteinDistance(c0.pdFile[i], c1.pdFile[i]));
						ws[i].set(c0.idx, c1.idx, ws_dist_norm);
					}
					if (!bd[i].isValid(c0.idx, c1.idx)) {
						// The 0.01 is the relative error passed as the bottleneck tool's third
						// argument.
						double bs_dist_norm = Double
								.parseDouble(execBottleneckDistance(c0.pdFile[i], c1.pdFile[i], 0.01f));
						bd[i].set(c0.idx, c1.idx, bs_dist_norm);
					}
				}
			}
		}
	}

	/**
	 * One kept component plus, for each conversion, a matrix-writing task followed by a ripser
	 * task; run executes them in order on one pool thread because ripser reads the CSV the task
	 * before it wrote.
	 */
	private class CC implements Runnable {
		Graph cc;
		int gid; int cid; int idx;
		String[] pdFile;

		Vector<Runnable> subtasks = new Vector<Runnable>();

		CC(String output_path, Graph _cc, int _gid, int _cid, int _idx,
				WeightToDistance[] w2d) {
			cc = _cc;
			gid = _gid;
			cid = _cid;
			idx = _idx;
			pdFile = new String[w2d.length];
			for(int i=0; i<w2d.length; i++) {
				// For gid 3, cid 1 and short name s, the files are shortest/s/dm3_cc1.txt, .csv,
				// .dgm and .pd.
				String dmFileTXT = output_path+"/shortest/"+w2d[i].getShortName()+"/dm"+gid+"_cc"+cid+".txt";
				String dmFileCSV = output_path+"/shortest/"+w2d[i].getShortName()+"/dm"+gid+"_cc"+cid+".csv";
				subtasks.add( new WriteDistanceMatrix(cc,w2d[i], dmFileTXT, dmFileCSV) );

				String dgmFile = output_path+"/shortest/"+w2d[i].getShortName()+"/dm"+gid+"_cc"+cid+".dgm";
				pdFile[i] = output_path+"/shortest/"+w2d[i].getShortName()+"/dm"+gid+"_cc"+cid+".pd";
				subtasks.add( new ExecRipserCohomology(dmFileCSV, dgmFile, pdFile[i]) );
		}}

		@Override
		public void run() {
			for(Runnable t : subtasks) {
				t.run();
			}
		}
	}

	/**
	 * Computes the shortest-path matrix only when at least one of the two files is missing, then
	 * writes just the missing ones.
	 */
	private class WriteDistanceMatrix implements Runnable {
		Graph G;
		WeightToDistance w2d;
		String outfileTXT;
		String outfileCSV;

		/**
		 * Nothing will be done if both output files exists
		 */
		public WriteDistanceMatrix(Graph _G,
				WeightToDistance _w2d,
				String _outfileTXT,
				String _outfileCSV) {
			G = _G;
			w2d = _w2d;
			outfileTXT = _outfileTXT;
			outfileCSV = _outfileCSV;
		}

		@Override
		public void run() {
			if (!SystemX.fileExists(outfileTXT) || !SystemX.fileExists(outfileCSV)) {
				double[][] dmN = Utils.shortestpath_distance(G, w2d);
				try {
					if (!SystemX.fileExists(outfileTXT)) {
						saveMatrixTxt(dmN, outfileTXT);
					}
					if (!SystemX.fileExists(outfileCSV)) {
						saveMatrixCsv(dmN, outfileCSV);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes the DOT and text forms of a graph, skipping each file that already exists.
	 */
	private class WriteGraph implements Runnable {
		Graph G;
		String graphTXTFile;
		String graphDOTFile;

		public WriteGraph(Graph _G,
				String _graphTXTFile,
				String _graphDOTFile) {
			G = _G;
			graphTXTFile = _graphTXTFile;
			graphDOTFile = _graphDOTFile;
		}

		@Override
		public void run() {
			if (!SystemX.fileExists(graphDOTFile)) {
				try {
					saveGraphDot(G, graphDOTFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			if (!SystemX.fileExists(graphTXTFile)) {
				try {
					saveGraphTxt(G, graphTXTFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs ripser only if the raw diagram file is missing, then converts that file to the point
	 * format the Hera tools read if the .pd file is missing.
	 */
	private class ExecRipserCohomology implements Runnable {
		String rdgmFile;
		String dmFileCSV;
		String pdFile;

		public ExecRipserCohomology(String in_dmFileCSV,
				String out_rdgmFile,
				String out_pdFile) {
			this.dmFileCSV = in_dmFileCSV;
			this.rdgmFile = out_rdgmFile;
			this.pdFile = out_pdFile;
		}
		@Override
		public void run() {
			if(!SystemX.fileExists(rdgmFile)) {
				try {
					execCohomologyRipser(dmFileCSV, rdgmFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			try {
				if (!SystemX.fileExists(pdFile)) {
					RipserDGM dgmNorm = new RipserDGM(rdgmFile);
					PrintWriter pr = new PrintWriter(pdFile);
					pr.print(dgmNorm.toPointString());
					pr.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * The Dionysus tool reads a dense distance matrix and writes the diagram itself through -d;
	 * the constructor does not call this.
	 */
	public static String execCohomology(String dmFile, String dgmFile) {
		String cmd = dionysus_rips_pairwise_cohomology_dm
				+" -d "+dgmFile
				+" -t DENSE "
				+dmFile;
		System.out.println(cmd);
		return SystemX.executeCommand(cmd);
	}

	public static String execCohomologyRipser(String dmFile, String dgmFile) throws FileNotFoundException {
		// Ripser reads the CSV as a distance matrix and computes homology up to dimension 1; its
		// output is saved to dgmFile and also returned.
		String cmd = ripser
				+" --format distance --dim 1 "
				+dmFile;
		System.out.println(cmd);
		String result = SystemX.executeCommand(cmd);
		PrintWriter pw = new PrintWriter(dgmFile);
		pw.print(result);
		pw.close();
		return result;
	}

	public static String execWassersteinDistance(String pd0, String pd1) {
		String cmd = hera_wasserstein_dist+" "+pd0+" "+pd1;
		System.out.println(cmd);
		return SystemX.executeCommand(cmd);
	}

	public static String execBottleneckDistance(String pd0, String pd1, float relError) {
		String cmd = hera_bottleneck_dist+" "+pd0+" "+pd1+" "+relError;
		System.out.println(cmd);
		return SystemX.executeCommand(cmd);
	}

	/**
	 * Writes "v index uid" lines, then "e i j weight" lines; edges are buffered so every v line
	 * comes first, and an edge between 0 and 2 is written only from vertex 0 because of the i <
	 * neighbour-index test.
	 */
	public static void saveGraphTxt(Graph g, String filename) throws FileNotFoundException {
		PrintWriter pr = new PrintWriter(filename);
		StringBuffer txt_edge = new StringBuffer();
		for(int i=0; i<g.getNodeCount(); i++){
			Graph.Vertex curr = g.getVertex(i);
			pr.println("v "+i+" "+curr.getUID());
			for(int n=0; n<curr.getAdjacentCount(); n++) {
				Graph.Vertex nei = curr.getAdjacentAt(n);
				if(i<g.getVertexIndex(nei)) {
					txt_edge.append("e "+i+" "+g.getVertexIndex(nei)+" "+curr.getAdjacentWeight(n)+"\n");
				}
			}
		}
		pr.print(txt_edge);
		pr.close();
	}
	public static void saveGraphDot(Graph g, String filename) throws FileNotFoundException {
		PrintWriter pr = new PrintWriter(filename);
		pr.print(g.toDot());
		pr.close();
	}

	/**
	 * Space-separated rows, each with a trailing space.
	 */
	public static void saveMatrixTxt(double[][] dm, String filename) throws FileNotFoundException {
		PrintWriter pr = new PrintWriter(filename);
		for(int y=0; y<dm.length; y++) {
			for(int x=0; x<dm[y].length; x++) {
				pr.print(dm[y][x]+" ");
			}
			pr.println();
		}
		pr.close();
	}
	/**
	 * Values separated by ", " with no separator after the last column.
	 */
	public static void saveMatrixCsv(double[][] dm, String filename) throws FileNotFoundException {
		PrintWriter pr = new PrintWriter(filename);
		for(int y=0; y<dm.length; y++) {
			for(int x=0; x<dm[y].length; x++) {
				pr.print(dm[y][x]+ (x<dm[y].length-1?", ":""));
			}
			pr.println();
		}
		pr.close();
	}
}
