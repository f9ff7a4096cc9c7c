/*
 * Gamma distribution fitted by the method of moments. The constructor and fit both go through
 * setParameters, which stores shape and scale and then recomputes the plotting support from them.
 * Density and cdf read the stored fields.
 */
package org.drarivan;

/**
 * Gamma distribution with shape k and scale theta
 */
public final class GammaDistribution extends Distribution {
	private double shape, scale;

	public GammaDistribution() {
		super();

		setParameters(1.0, 1.0);
	}

	private void setParameters(double shape, double scale) {
		// Non-positive or NaN values fall back to 1, since NaN also fails the greater-than test.
		if (!(shape > 0)) shape = 1;
		if (!(scale > 0)) scale = 1;

		this.shape = shape;
		this.scale = scale;

		// Must follow the field assignments, because mean() reads them. With shape 1 and scale 1
		// this gives low 0, high 11 and step 0.11.
		double high = mean() + 10 * stdDev();
		double low = Math.max(0, mean() - 10 * stdDev());

		setSupport(low, high, (high - low) / 100.0, SupportType.CONTINUOUS);
	}

	/**
	 * Method of moments: shape = mean^2 / variance, scale = variance / mean.
	 */
	@Override
	public void fit(double[] x) {
		double mean = Statistics.mean(x);
		double var = Statistics.variance(x);

		// For example, sample mean 2 and variance 2 give shape 2 and scale 1.
		setParameters(mean * mean / var, var / mean);
	}

	@Override
	public double density(double x) {
		if (x <= 0)
			return 0;

		// Computed as the exponential of the log density, so the power and gamma terms are never
		// formed directly.
		return Math.exp((shape - 1) * Math.log(x) - x / scale - DataTable.logGamma(shape) - shape * Math.log(scale));
	}

	@Override
	public double cdf(double x) {
		return DataTable.regularizedGammaP(x / scale, shape);
	}

	@Override
	public double mean() {
		return shape * scale;
	}

	@Override
	public double variance() {
		return shape * scale * scale;
	}

	@Override
	public DistributionParameter[] parameters() {
		DistributionParameter[] data = {
			new DistributionParameter("Shape", shape),
			new DistributionParameter("Scale", scale)
		};

		return data;
	}

	@Override
	public String name() {
		return "Gamma";
	}
}
