package org.drarivan;

import java.util.ArrayList;
import java.util.List;

/**
 * Nelder-Mead minimizer. Points that break a bound or a restriction get an infinite penalty.
 */
public final class Optimizer {

	// bounds: {indices, weights, sign, bound}; sign NEGATIVE: sum >= bound, POSITIVE: sum <= bound
	private List bounds = new ArrayList();

	private double[] solution;
	private double functionValue;
	private boolean converged;
	private double tolerance;
	private int maxIterations;
	private int functionEvaluations;

	public Optimizer() {
	}

	/**
	 * Bounds one parameter: sign Contribution.NEGATIVE keeps it above bound, POSITIVE below.
	 */
	public final void addContribution(int paramIndex, int sign, double bound) {
		addRestriction(new int[] { paramIndex }, new double[] { 1.0 }, sign, bound);
	}

	/**
	 * Bounds the weighted sum of parameters the same way as addContribution.
	 */
	public final void addRestriction(int[] paramIndices, double[] weights, int sign, double bound) {
		bounds.add(new Object[] { paramIndices, weights, Integer.valueOf(sign), Double.valueOf(bound) });
	}

	/**
	 * Minimizes f.logLikelihood from the start point.
	 */
	public final void minimize(Objective f, double[] start, double tolerance, int maxIterations) {
		this.tolerance = tolerance;
		this.maxIterations = maxIterations;
		this.functionEvaluations = 0;
		this.converged = false;

		int n = start.length;
		double[][] p = new double[n + 1][];
		double[] y = new double[n + 1];

		// initial simplex: the start and one step along each axis
		for (int i = 0; i <= n; i++) {
			p[i] = start.clone();
			if (i > 0) {
				p[i][i - 1] = start[i - 1] != 0 ? 1.05 * start[i - 1] : 0.00025;
			}
			y[i] = value(f, p[i]);
		}

		for (int iter = 0; iter < maxIterations; iter++) {
			int lo = 0, hi = 0, nh;
			for (int i = 0; i <= n; i++) {
				if (y[i] < y[lo]) lo = i;
				if (y[i] > y[hi]) hi = i;
			}
			nh = lo;
			for (int i = 0; i <= n; i++) {
				if (i != hi && y[i] > y[nh]) nh = i;
			}

			if (y[hi] < Double.POSITIVE_INFINITY && 2.0 * Math.abs(y[hi] - y[lo]) <= tolerance * (Math.abs(y[hi]) + Math.abs(y[lo])) + 1e-20) {
				converged = true;
				break;
			}

			double[] centroid = new double[n];
			for (int i = 0; i <= n; i++) {
				if (i != hi) {
					for (int j = 0; j < n; j++) centroid[j] += p[i][j] / n;
				}
			}

			double[] reflected = move(centroid, p[hi], -1.0);
			double yr = value(f, reflected);

			if (yr < y[lo]) {
				double[] expanded = move(centroid, p[hi], -2.0);
				double ye = value(f, expanded);
				if (ye < yr) {
					p[hi] = expanded;
					y[hi] = ye;
				} else {
					p[hi] = reflected;
					y[hi] = yr;
				}
			} else if (yr < y[nh]) {
				p[hi] = reflected;
				y[hi] = yr;
			} else {
				double[] contracted = yr < y[hi] ? move(centroid, reflected, 0.5) : move(centroid, p[hi], 0.5);
				double yc = value(f, contracted);
				if (yc < Math.min(yr, y[hi])) {
					p[hi] = contracted;
					y[hi] = yc;
				} else {
					// shrink towards the best point
					for (int i = 0; i <= n; i++) {
						if (i != lo) {
							p[i] = move(p[lo], p[i], 0.5);
							y[i] = value(f, p[i]);
						}
					}
				}
			}
		}

		int best = 0;
		for (int i = 0; i <= n; i++) {
			if (y[i] < y[best]) best = i;
		}
		solution = p[best];
		functionValue = y[best];
	}

	/**
	 * Returns centroid + t * (x - centroid).
	 */
	private static double[] move(double[] centroid, double[] x, double t) {
		double[] r = new double[x.length];
		for (int j = 0; j < x.length; j++) {
			r[j] = centroid[j] + t * (x[j] - centroid[j]);
		}
		return r;
	}

	/**
	 * The objective value, or an infinite penalty outside the bounds or where it is not a number.
	 */
	private double value(Objective f, double[] x) {
		for (int b = 0; b < bounds.size(); b++) {
			Object[] r = (Object[]) bounds.get(b);
			int[] idx = (int[]) r[0];
			double[] w = (double[]) r[1];
			double sum = 0.0;
			for (int i = 0; i < idx.length; i++) {
				sum += w[i] * x[idx[i]];
			}
			double bound = ((Double) r[3]).doubleValue();
			boolean ok = ((Integer) r[2]).intValue() == Contribution.NEGATIVE ? sum > bound : sum < bound;
			if (!ok) {
				return Double.POSITIVE_INFINITY;
			}
		}
		functionEvaluations++;
		double v = f.logLikelihood(x);
		return Double.isNaN(v) ? Double.POSITIVE_INFINITY : v;
	}

	public final double[] getSolution() {
		return solution;
	}

	public final double getFunctionValue() {
		return functionValue;
	}

	public final boolean isConverged() {
		return converged;
	}

	public final int getMaxIterations() {
		return maxIterations;
	}

	public final int getFunctionEvaluations() {
		return functionEvaluations;
	}

	public final double getTolerance() {
		return tolerance;
	}
}
