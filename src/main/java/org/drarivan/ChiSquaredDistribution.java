/*
 * Models a chi-squared distribution. setParameters keeps the degrees of freedom positive and sets
 * the plotted support to ten standard deviations either side of the mean, clipped at 0, in 100
 * steps. fit takes the sample mean as the degrees of freedom.
 */
package org.drarivan;

/**
 * Chi-squared distribution with k degrees of freedom
 */
public final class ChiSquaredDistribution extends Distribution {
	private double dof;

	public ChiSquaredDistribution() {
		super();

		setParameters(1.0);
	}

	private void setParameters(double dof) {
		if (!(dof > 0)) dof = 1;

		this.dof = dof;

		// Example: dof 8 gives 10 * sqrt(16) = 40, so high 48, low max(0, -32) = 0, and step 0.48.
		double high = dof + 10 * Math.sqrt(2 * dof);
		double low = Math.max(0, dof - 10 * Math.sqrt(2 * dof));

		setSupport(low, high, (high - low) / 100.0, SupportType.CONTINUOUS);
	}

	/**
	 * Method of moments: the degrees of freedom are the mean.
	 */
	@Override
	public void fit(double[] x) {
		setParameters(Statistics.mean(x));
	}

	@Override
	public double density(double x) {
		if (x <= 0)
			return 0;

		double k = dof / 2;
		// Works in log form: x^(k-1) e^(-x/2) / (Gamma(k) 2^k) with k = dof / 2.
		return Math.exp((k - 1) * Math.log(x) - x / 2 - DataTable.logGamma(k) - k * Math.log(2));
	}

	@Override
	public double cdf(double x) {
		return DataTable.regularizedGammaP(x / 2, dof / 2);
	}

	@Override
	public double mean() {
		return dof;
	}

	@Override
	public double variance() {
		return 2 * dof;
	}

	@Override
	public DistributionParameter[] parameters() {
		DistributionParameter[] data = {
			new DistributionParameter("Degrees of Freedom", dof)
		};

		return data;
	}

	@Override
	public String name() {
		return "Chi-Squared";
	}
}
