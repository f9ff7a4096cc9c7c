/*
 * Models an F distribution. setParameters replaces a non-positive d1 by 5 and a d2 of 4 or less by
 * 10. It then doubles the upper bound of the plotted support until the cdf reaches 0.9999. fit
 * inverts the mean and variance formulas, and the density and cdf work through the beta function.
 */
package org.drarivan;

/**
 * F distribution with d1 and d2 degrees of freedom
 */
public final class FDistribution extends Distribution {
	private double d1, d2;

	public FDistribution() {
		super();

		setParameters(5.0, 10.0);
	}

	private void setParameters(double d1, double d2) {
		if (!(d1 > 0)) d1 = 5;
		// the moments need d2 > 4
		if (!(d2 > 4)) d2 = 10;

		this.d1 = d1;
		this.d2 = d2;

		// widen until the upper tail holds no more than 1/10000
		double high = 1;
		// cdf reads the new d1 and d2, so the fields must be set before this loop. Example: if
		// cdf(8) < 0.9999 <= cdf(16), the bound becomes 16.
		while (cdf(high) < 0.9999)
			high *= 2;

		double low = 0;

		setSupport(low, high, (high - low) / 100.0, SupportType.CONTINUOUS);
	}

	/**
	 * Method of moments: d2 from the mean, then d1 from the variance.
	 */
	@Override
	public void fit(double[] x) {
		double mean = Statistics.mean(x);
		double var = Statistics.variance(x);

		// Inverts mean = d2 / (d2 - 2). Example: mean 1.25 gives d2 = 2.5 / 0.25 = 10.
		double d2 = 2 * mean / (mean - 1);
		// Inverts the variance formula. Example: d2 = 10 and variance 1 give d1 = 1600 / 184,
		// about 8.7. A small variance makes d1 negative, which is replaced by 5.
		double d1 = 2 * d2 * d2 * (d2 - 2) / (var * (d2 - 2) * (d2 - 2) * (d2 - 4) - 2 * d2 * d2);

		setParameters(d1, d2);
	}

	@Override
	public double density(double x) {
		if (x <= 0)
			return 0;

		double logBeta = DataTable.logGamma(d1 / 2) + DataTable.logGamma(d2 / 2) - DataTable.logGamma((d1 + d2) / 2);
		double logF = 0.5 * (d1 * Math.log(d1 * x) + d2 * Math.log(d2) - (d1 + d2) * Math.log(d1 * x + d2));

		return Math.exp(logF - Math.log(x) - logBeta);
	}

	@Override
	public double cdf(double x) {
		if (x <= 0)
			return 0;

		// d1x / (d1x + d2) maps x > 0 into (0, 1), the argument range of the incomplete beta.
		return IncompleteBeta.regularizedIncompleteBeta(d1 * x / (d1 * x + d2), d1 / 2, d2 / 2);
	}

	@Override
	public double mean() {
		return d2 > 2 ? d2 / (d2 - 2) : Double.POSITIVE_INFINITY;
	}

	@Override
	public double variance() {
		if (d2 <= 4)
			return Double.POSITIVE_INFINITY;

		return 2 * d2 * d2 * (d1 + d2 - 2) / (d1 * (d2 - 2) * (d2 - 2) * (d2 - 4));
	}

	@Override
	public DistributionParameter[] parameters() {
		DistributionParameter[] data = {
			new DistributionParameter("Numerator Degrees of Freedom", d1),
			new DistributionParameter("Denominator Degrees of Freedom", d2)
		};

		return data;
	}

	@Override
	public String name() {
		return "F";
	}
}
