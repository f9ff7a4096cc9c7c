/*
 * Logistic distribution with location mu and a scale, giving closed-form density, CDF, quantile,
 * mean and variance plus a moment-matching fit. Each parameter change also resets the support
 * range kept by the Distribution base.
 */
package org.drarivan;

public final class LogisticDistribution extends Distribution {
	private double mu, scale;

	public LogisticDistribution() {
		super();

		setSupport(-7.0, 7.0, 0.14, SupportType.CONTINUOUS);
	}

	public LogisticDistribution(double mu, double scale) {
		super();

		setParameters(mu, scale);
	}


	private void setParameters(double mu, double scale) {
		this.mu = mu;
		this.scale = scale;

		// The support spans nine scales on each side in 100 steps: mu 0 and scale 1 give -9 to 9
		// with step 0.18.
		double high = this.mu + 9 * this.scale;
		double low = this.mu - 9 * this.scale;

		setSupport(low, high, (high - low) / 100.0, SupportType.CONTINUOUS);
	}

	@Override
	public double density(double x) {
		double y = Math.exp(-(x - mu) / scale);
		return y / (scale * (y + 1) * (y + 1));
	}

	@Override
	public double cdf(double x) {
		return 1.0 / (Math.exp(-(x - mu) / scale) + 1.0);
	}

	@Override
	public double quantile(double P) {
		// P outside (0, 1) is clamped to the support ends instead of producing infinities.
		if (P >= 1)
			return getRange().getMax();

		if (P <= 0)
			return getRange().getMin();

		// This is the logit inverse of cdf, so P = 0.5 gives mu.
		return mu + scale * Math.log(P / (1 - P));
	}

	@Override
	public double mean() {
		return mu;
	}

	@Override
	public double variance() {
		return scale * scale * Math.PI * Math.PI / 3;
	}

	@Override
	public void fit(double[] x) {
		double mean = Statistics.mean(x);
		double var;

		// Population variance: mean of squares minus squared mean
		if (x.length != 0) {
			double sumSquares = x[0] * x[0];

			for (int i = 1; i < x.length; i++)
				sumSquares += x[i] * x[i];

			// This is the population variance, dividing by n.
			var = -mean * mean + sumSquares / x.length;
		}
		else {
			var = 0;
		}

		// Inverts variance = scale² π² / 3: a variance of π² / 3, about 3.29, gives scale 1. Empty
		// input gives scale 0.
		setParameters(mean, Math.sqrt(3 * var) / Math.PI);
	}

	@Override
	public DistributionParameter[] parameters() {
		DistributionParameter[] data = {
			new DistributionParameter("Mean", mu),
			new DistributionParameter("Standard Deviation", scale)
		};

		return data;
	}

	@Override
	public String name() {
		return "Logistic";
	}

}
