package org.drarivan;

/**
 * Student's t distribution with location mu, scale sigma and nu degrees of freedom
 */
public final class StudentTDistribution extends Distribution {
	private double mu, sigma, dof;

	public StudentTDistribution() {
		super();

		setParameters(0.0, 1.0, 5.0);
	}

	private void setParameters(double mu, double sigma, double dof) {
		if (!(sigma > 0)) sigma = 1;
		if (!(dof > 0)) dof = 5;

		this.mu = mu;
		this.sigma = sigma;
		this.dof = dof;

		// widen until the tails hold no more than 1/10000
		double c = 1;
		while (cdf(mu + c * sigma) < 0.9999)
			c *= 2;

		double high = mu + c * sigma;
		double low = mu - c * sigma;

		setSupport(low, high, (high - low) / 100.0, SupportType.CONTINUOUS);
	}

	/**
	 * Method of moments: the degrees of freedom from the excess kurtosis 6 / (nu - 4).
	 */
	@Override
	public void fit(double[] x) {
		double mean = Statistics.mean(x);
		double var = Statistics.variance(x);
		double kurtosis = Statistics.kurtosis(x) - 3;

		// no excess kurtosis: near the normal limit
		double dof = kurtosis > 0 ? 4 + 6 / kurtosis : 100;

		setParameters(mean, Math.sqrt(var * (dof - 2) / dof), dof);
	}

	@Override
	public double density(double x) {
		double t = (x - mu) / sigma;
		double logC = DataTable.logGamma((dof + 1) / 2) - DataTable.logGamma(dof / 2) - 0.5 * Math.log(dof * Math.PI);

		return Math.exp(logC - (dof + 1) / 2 * Math.log(1 + t * t / dof)) / sigma;
	}

	@Override
	public double cdf(double x) {
		double t = (x - mu) / sigma;
		double tail = 0.5 * IncompleteBeta.regularizedIncompleteBeta(dof / (dof + t * t), dof / 2, 0.5);

		return t > 0 ? 1 - tail : tail;
	}

	@Override
	public double mean() {
		return mu;
	}

	@Override
	public double variance() {
		return dof > 2 ? sigma * sigma * dof / (dof - 2) : Double.POSITIVE_INFINITY;
	}

	@Override
	public DistributionParameter[] parameters() {
		DistributionParameter[] data = {
			new DistributionParameter("Mean", mu),
			new DistributionParameter("Scale", sigma),
			new DistributionParameter("Degrees of Freedom", dof)
		};

		return data;
	}

	@Override
	public String name() {
		return "Student's t";
	}
}
