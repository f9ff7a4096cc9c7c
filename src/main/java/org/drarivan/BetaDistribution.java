/*
 * Models a beta distribution on [0, 1]. setParameters stores the two shapes and fixes the plotted
 * support to [0, 1] in steps of 0.01. fit estimates both shapes by the method of moments, and the
 * density, cdf and moment methods read the stored shapes.
 */
package org.drarivan;

/**
 * Beta distribution with shapes alpha and beta on [0, 1]
 */
public final class BetaDistribution extends Distribution {
	private double alpha, beta;

	public BetaDistribution() {
		super();

		setParameters(1.0, 1.0);
	}

	private void setParameters(double alpha, double beta) {
		// The negated test also replaces NaN shapes by 1, not just zero or negative ones.
		if (!(alpha > 0)) alpha = 1;
		if (!(beta > 0)) beta = 1;

		this.alpha = alpha;
		this.beta = beta;

		setSupport(0.0, 1.0, 0.01, SupportType.CONTINUOUS);
	}

	/**
	 * Method of moments.
	 */
	@Override
	public void fit(double[] x) {
		double mean = Statistics.mean(x);
		double var = Statistics.variance(x);
		// Example: mean 0.5 and variance 0.05 give common = 0.25 / 0.05 - 1 = 4, so alpha = beta =
		// 2.
		double common = mean * (1 - mean) / var - 1;

		setParameters(mean * common, (1 - mean) * common);
	}

	@Override
	public double density(double x) {
		if (x <= 0 || x >= 1)
			return 0;

		// Log of the beta function, so that large shapes do not overflow before exp.
		double logBeta = DataTable.logGamma(alpha) + DataTable.logGamma(beta) - DataTable.logGamma(alpha + beta);
		return Math.exp((alpha - 1) * Math.log(x) + (beta - 1) * Math.log(1 - x) - logBeta);
	}

	@Override
	public double cdf(double x) {
		if (x <= 0)
			return 0;
		if (x >= 1)
			return 1;

		return IncompleteBeta.regularizedIncompleteBeta(x, alpha, beta);
	}

	@Override
	public double mean() {
		return alpha / (alpha + beta);
	}

	@Override
	public double variance() {
		double sum = alpha + beta;
		return alpha * beta / (sum * sum * (sum + 1));
	}

	@Override
	public DistributionParameter[] parameters() {
		DistributionParameter[] data = {
			new DistributionParameter("Alpha", alpha),
			new DistributionParameter("Beta", beta)
		};

		return data;
	}

	@Override
	public String name() {
		return "Beta";
	}
}
