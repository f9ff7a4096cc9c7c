/*
 * Runs least squares on u = ln x, then wraps the intercept and slope in a LogFunction available
 * from getFit.
 */
package org.drarivan;

/**
 * Estimates the function y = a * log(x) + b
 * 
 * 
 */
public final class LogRegression {
	private DensityEstimator fit = null;

	public LogRegression(double[] xs, double[] ys) {
		/*
		 * Least squares estimation
		 */
		double n = xs.length;
		double eylogx = 0;
		double ey = 0;
		double elog2x = 0;
		double elogx = 0;
		for (int i = 0; i < n; i++) {
			// An x of zero or below gives a negative-infinity or NaN log, which then spreads
			// through every sum.
			double logx = Math.log(xs[i]);
			double y = ys[i];
            eylogx += logx * y;
			elog2x += logx * logx;
			elogx += logx;
			ey += y;
		}
		double a = (eylogx - 1 / n * elogx * ey) / (elog2x - 1 / n * (elogx * elogx));
		double b = 1 / n * (ey - a * elogx);
		fit = new LogFunction(this, b, a);
	}

	public final DensityEstimator getFit() {
		return fit;
	}
}
