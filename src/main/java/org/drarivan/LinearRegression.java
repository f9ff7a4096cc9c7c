/*
 * Fits y = a·x + b by ordinary least squares using sums over the paired arrays, and exposes the
 * result as a LinearFunction.
 */
package org.drarivan;

public final class LinearRegression {
	private LinearFunction fit = null;

	public LinearRegression(double[] xs, double[] ys) {
		/*
		 * Least squares estimation
		 */
		double n = xs.length;
		double exy = 0;
		double ey = 0;
		double ex2 = 0;
		double ex = 0;
		for (int i = 0; i < n; i++) {
			double x = xs[i];
			double y = ys[i];
			exy += x * y;
			ex2 += x * x;
			ex += x;
			ey += y;
		}
		double a = (exy - 1 / n * ex * ey) / (ex2 - 1 / n * (ex * ex));
		double b = 1 / n * (ey - a * ex);
		// The intercept b is passed before the slope a.
		fit = new LinearFunction(b, a);
	}

	public final LinearFunction getFit() {
		return fit;
	}
}
