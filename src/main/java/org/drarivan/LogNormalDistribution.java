/*
 * Log-normal distribution expressed through a normal distribution of log x. setParameters keeps
 * mu, sigma and that normal in step and recomputes the support. Density and cdf map x to log x
 * before asking the normal.
 */
package org.drarivan;

/**
 * Log-normal distribution: the log is normal with mean mu and standard deviation sigma
 */
public final class LogNormalDistribution extends Distribution {
	private double mu, sigma;
	private NormalDistribution2 normal;

	public LogNormalDistribution() {
		super();

		setParameters(0.0, 1.0);
	}

	private void setParameters(double mu, double sigma) {
		// An invalid sigma resets both parameters to mu 0 and sigma 1, not only sigma.
		if (!(sigma > 0)) {
			mu = 0;
			sigma = 1;
		}

		this.mu = mu;
		this.sigma = sigma;
		// Rebuilt on every parameter change, because density and cdf delegate to it.
		this.normal = new NormalDistribution2(mu, sigma);

		// The support spans mu plus or minus 4 sigma on the log scale. For the defaults that is
		// about 0.018 to 54.6.
		double high = Math.exp(mu + 4 * sigma);
		double low = Math.exp(mu - 4 * sigma);

		setSupport(low, high, (high - low) / 100.0, SupportType.CONTINUOUS);
	}

	/**
	 * Maximum likelihood: mean and standard deviation of the logs.
	 */
	@Override
	public void fit(double[] x) {
		double[] logs = new double[x.length];

		for (int i = 0; i < x.length; i++)
			logs[i] = Math.log(x[i]);

		// Fits mu and sigma as the mean and standard deviation of the logged samples.
		setParameters(Statistics.mean(logs), Statistics.stdDev(logs));
	}

	@Override
	public double density(double x) {
		if (x <= 0)
			return 0;

		// Dividing by x converts the normal density of log x into a density in x.
		return normal.density(Math.log(x)) / x;
	}

	@Override
	public double cdf(double x) {
		if (x <= 0)
			return 0;

		return normal.cdf(Math.log(x));
	}

	@Override
	public double mean() {
		return Math.exp(mu + sigma * sigma / 2);
	}

	@Override
	public double variance() {
		return (Math.exp(sigma * sigma) - 1) * Math.exp(2 * mu + sigma * sigma);
	}

	@Override
	public double median() {
		return Math.exp(mu);
	}

	@Override
	public DistributionParameter[] parameters() {
		DistributionParameter[] data = {
			new DistributionParameter("Log Mean", mu),
			new DistributionParameter("Log Standard Deviation", sigma)
		};

		return data;
	}

	@Override
	public String name() {
		return "Log-Normal";
	}
}
