/*
 * Stand-in for the MDSJ library (multidimensional scaling), which no registry serves. It holds only
 * the calls that usf.saav.matrix.DistanceMatrix makes: classical scaling and stress minimization
 * by majorization (SMACOF), worked out with EJML. Results are double[dimension][point].
 */
package mdsj;

import org.ejml.data.DMatrixRMaj;
import org.ejml.dense.row.factory.DecompositionFactory_DDRM;
import org.ejml.interfaces.decomposition.EigenDecomposition_F64;
import org.ejml.simple.SimpleMatrix;

public class MDSJ {

	public static double[][] classicalScaling(double[][] d) {
		return classicalScaling(d, 2);
	}

	/**
	 * Coordinates from the largest eigenpairs of the double-centred squared dissimilarities.
	 */
	public static double[][] classicalScaling(double[][] d, int dim) {
		int n = d.length;
		double[] rowMean = new double[n];
		double mean = 0;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++)
				rowMean[i] += d[i][j] * d[i][j] / n;
			mean += rowMean[i] / n;
		}
		DMatrixRMaj b = new DMatrixRMaj(n, n);
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				b.set(i, j, -0.5 * (d[i][j] * d[i][j] - rowMean[i] - rowMean[j] + mean));

		EigenDecomposition_F64<DMatrixRMaj> evd = DecompositionFactory_DDRM.eig(n, true, true);
		evd.decompose(b);
		boolean[] used = new boolean[n];
		double[][] x = new double[dim][n];
		for (int k = 0; k < dim && k < n; k++) {
			int best = -1;
			for (int e = 0; e < n; e++)
				if (!used[e] && (best < 0 || evd.getEigenvalue(e).getReal() > evd.getEigenvalue(best).getReal()))
					best = e;
			used[best] = true;
			double s = Math.sqrt(Math.max(evd.getEigenvalue(best).getReal(), 0));
			DMatrixRMaj vec = evd.getEigenVector(best);
			for (int i = 0; i < n; i++)
				x[k][i] = s * vec.get(i);
		}
		return x;
	}

	public static double[][] stressMinimization(double[][] d) {
		return stressMinimization(d, 2);
	}

	public static double[][] stressMinimization(double[][] d, int dim) {
		double[][] w = new double[d.length][d.length];
		for (int i = 0; i < d.length; i++)
			for (int j = 0; j < d.length; j++)
				w[i][j] = 1;
		return stressMinimization(d, w, dim);
	}

	public static double[][] stressMinimization(double[][] d, double[][] w) {
		return stressMinimization(d, w, 2);
	}

	/**
	 * SMACOF from the classical scaling: X = V+ B(X) X until the weighted stress stops falling.
	 */
	public static double[][] stressMinimization(double[][] d, double[][] w, int dim) {
		int n = d.length;
		double[][] x = classicalScaling(d, dim);

		// V+ = (V + 11'/n)^-1 - 11'/n, with V the weighted Laplacian
		SimpleMatrix v = new SimpleMatrix(n, n);
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				if (i != j) {
					v.set(i, j, v.get(i, j) - w[i][j] + 1.0 / n);
					v.set(i, i, v.get(i, i) + w[i][j]);
				}
		for (int i = 0; i < n; i++)
			v.set(i, i, v.get(i, i) + 1.0 / n);
		SimpleMatrix vplus = v.invert().minus(new SimpleMatrix(n, n).plus(1.0 / n));

		double stress = stress(d, w, x);
		for (int iter = 0; iter < 1000; iter++) {
			SimpleMatrix bx = new SimpleMatrix(n, dim);
			for (int i = 0; i < n; i++)
				for (int j = 0; j < n; j++) {
					if (i == j) continue;
					double dist = distance(x, i, j);
					if (dist == 0) continue;
					double bij = w[i][j] * d[i][j] / dist;
					for (int k = 0; k < dim; k++)
						bx.set(i, k, bx.get(i, k) + bij * (x[k][i] - x[k][j]));
				}
			SimpleMatrix next = vplus.mult(bx);
			for (int i = 0; i < n; i++)
				for (int k = 0; k < dim; k++)
					x[k][i] = next.get(i, k);
			double s = stress(d, w, x);
			if (stress - s <= 1e-12 * Math.max(stress, 1)) break;
			stress = s;
		}
		return x;
	}

	private static double distance(double[][] x, int i, int j) {
		double s = 0;
		for (int k = 0; k < x.length; k++)
			s += (x[k][i] - x[k][j]) * (x[k][i] - x[k][j]);
		return Math.sqrt(s);
	}

	private static double stress(double[][] d, double[][] w, double[][] x) {
		double s = 0;
		for (int i = 0; i < d.length; i++)
			for (int j = i + 1; j < d.length; j++)
				s += w[i][j] * Math.pow(distance(x, i, j) - d[i][j], 2);
		return s;
	}
}
