/*
 * Models an exponential distribution. setParameters keeps the rate positive and plots [0, 11/rate]
 * in 100 steps. fit sets the rate to one over the sample mean, and the density and cdf are 0 left
 * of the origin.
 */
package org.drarivan;

/**
 * Exponential distribution with rate lambda
 */
public final class ExponentialDistribution extends Distribution {
	private double rate;

	public ExponentialDistribution() {
		super();

		setParameters(1.0);
	}

	private void setParameters(double rate) {
		if (!(rate > 0)) rate = 1;

		this.rate = rate;

		// 11/rate is eleven means; the tail beyond it holds e^-11, about 0.0017 percent.
		double high = 11.0 / rate;
		double low = 0;

		setSupport(low, high, (high - low) / 100.0, SupportType.CONTINUOUS);
	}

	/**
	 * Maximum likelihood: the rate is one over the mean.
	 */
	@Override
	public void fit(double[] x) {
		// A negative or NaN mean yields a rate that setParameters resets to 1.
		setParameters(1.0 / Statistics.mean(x));
	}

	@Override
	public double density(double x) {
		if (x < 0)
			return 0;

		return rate * Math.exp(-rate * x);
	}

	@Override
	public double cdf(double x) {
		if (x <= 0)
			return 0;

		return 1 - Math.exp(-rate * x);
	}

	@Override
	public double mean() {
		return 1 / rate;
	}

	@Override
	public double variance() {
		return 1 / (rate * rate);
	}

	@Override
	public DistributionParameter[] parameters() {
		DistributionParameter[] data = {
			new DistributionParameter("Rate", rate)
		};

		return data;
	}

	@Override
	public String name() {
		return "Exponential";
	}
}
