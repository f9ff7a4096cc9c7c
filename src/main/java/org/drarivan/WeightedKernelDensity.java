/*
 * Kernel-weighted average of the given weights around a point, with a Silverman bandwidth computed
 * once from the data; the arrays are kept by reference.
 */
package org.drarivan;

/**
 * Kernel density estimation for weighted data
 */
public final class WeightedKernelDensity implements DensityEstimator {

	private Distribution kernel;
	private double[] data;
	private double[] weights;
	private double bandwidth = 0.1;

	public WeightedKernelDensity(Distribution kernel, double[] data,
			double[] weights) {
		this.kernel = kernel;
		this.data = data;
		this.weights = weights;

		double iqr = Statistics.quantile(this.data, 0.75)
				- Statistics.quantile(this.data, 0.25);
		double sd = Statistics.stdDev(this.data);
		double n = (double) this.data.length;
		double d = Math.min(iqr / 1.349, sd);

		this.bandwidth = 0.9 * d * Math.pow(n, -0.2);
	}

	@Override
	public final double evaluate(double x) {
		double den = 0.0;
		double sumKern = 0.0;
		for (int i = 0; i < data.length; i++) {
			double u = (x - data[i]) / bandwidth;
			double kx = kernel.density(u);
			den += kx * weights[i];
			sumKern += kx;
		}
		// Equal kernel values at weights 2 and 4 give 3; with a kernel of bounded support and no
		// observation within one bandwidth of x, both sums are 0 and the result is NaN.
		return den / sumKern;
	}

	/**
	 * @param h
	 *            The bandwidth to set.
	 */
	public final void setBandwidth(double h) {
		this.bandwidth = h;
	}

	/**
	 * @return Returns the bandwidth.
	 */
	public final double getBandwidth() {
		return bandwidth;
	}
}
