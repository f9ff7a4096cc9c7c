/*
 * Normal distribution usable both as a Distribution and as a Function2D, whose evaluate returns
 * the density. Parameters come from the constructor or from fit, and setting them also resets the
 * support range.
 */
package org.drarivan;

public final class NormalDistribution2 extends Distribution implements Function2D {
	private double mu, sigma;

	public NormalDistribution2() {
		this(0, 1);
	}

	public NormalDistribution2(double mean, double stdev) {
		super();

		setParameters(mean, stdev);
	}

	private void setParameters(double mean, double stdev) {
		// A negative standard deviation is replaced by 1; zero is kept.
		if (stdev < 0) stdev = 1;

		this.mu = mean;
		this.sigma = stdev;

		// The support spans ten deviations on each side in 100 steps: mean 5 and deviation 2 give
		// -15 to 25 with step 0.4.
		double high = mu + sigma * 10;
		double low = mu - sigma * 10;

		setSupport(low, high, (high - low) / 100.0, SupportType.CONTINUOUS);
	}

	@Override
	public void fit(double[] x) {
		double mean = Statistics.mean(x);

		setParameters(mean, Math.sqrt(Statistics.variance(x)));
	}

	@Override
	public double density(double x) {

		double a = (x - mu) / sigma;
		double A = Math.sqrt(2 * Math.PI) * sigma;

		return Math.exp(-(a * a) / 2) / A;
	}

	@Override
	public double median() {
		return mu;
	}

	@Override
	public double mean() {
		return mu;
	}

	@Override
	public double variance() {
		return sigma * sigma;
	}

	@Override
	public double rawMoment(double x, int n) {
		double result = 0;

		// Expands the moment about x binomially around mu, weighting each central moment of order
		// k by (mu - x)^(n - k).
		for (int k = 0; k <= n; k += 1) {
			double result1 = MenuBarManager.fallingFactorial((double) n, k) / MenuBarManager.fallingFactorial(k, k);

			double m2k = 0;

			// Central moments of the normal distribution vanish for odd orders
			if (k == 2 * (k / 2))
				m2k = MenuBarManager.fallingFactorial(k, k) * Math.pow(sigma, k) / (MenuBarManager.fallingFactorial(k / 2, k / 2) * Math.pow(2, k / 2));

			result += result1 * m2k * Math.pow(mu - x, n - k);
		}

		return result;
	}

	@Override
	public double cdf(double x) {
		double z = (x - mu) / sigma;

		// Uses erf(t) = P(1/2, t²) with t = z/√2, so only z² enters and the sign of z picks the
		// half.
		if (z >= 0) {
			return 0.5 + 0.5 * DataTable.regularizedGammaP(z * z / 2, 0.5);
		}
		else {
			return 0.5 - 0.5 * DataTable.regularizedGammaP(z * z / 2, 0.5);
		}
	}

	@Override
	public DistributionParameter[] parameters() {
		DistributionParameter[] data = {
			new DistributionParameter("Mean", mu),
			new DistributionParameter("Standard Deviation", sigma)
		};

		return data;
	}

	@Override
	public String name() {
		return "Normal";
	}

	@Override
	public Clip getIdentifier() {
		// No owning clip is kept: this returns null and the setter ignores its argument.
		return null;
	}

	@Override
	public void setIdentifier(Clip data) {
	}

	@Override
	public double evaluate(double x) {
		return density(x);
	}
}
