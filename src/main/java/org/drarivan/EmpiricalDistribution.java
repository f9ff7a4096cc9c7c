package org.drarivan;

import java.util.Arrays;

public final class EmpiricalDistribution extends Distribution {
	private double[] data;
	private int n = 0; 

	/**
	 * Creates a new emprical distribution instance
	 * 
	 * @param observations
	 *            observations used to build this distribution
	 */
	public EmpiricalDistribution(double[] observations) {

		// Fewer than two observations are rejected.
		if (observations.length < 2) {
			throw new IllegalArgumentException(
					"Two or more observations are needed");
		}

		n = observations.length;
		data = new double[n];

		// create copy before sort
		System.arraycopy(observations, 0, data, 0, n);

		// scort data ascending order
		Arrays.sort(data);

		double max = data[n - 1];
		double min = data[0];
		// The step is a hundredth of the observed range, and it is 0 when all observations are
		// equal.
		double h = (max - min) / 100.0;

		super.setSupport(min, max, h, SupportType.DISCRETE);
	}

	/**
	 * No density defined for emprical distributions, use Histogram instead.
	 */
	@Override
	public final double density(double x) {
		throw new IllegalStateException();
	}

	/**
	 * cdf
	 */
	@Override
	public final double cdf(double x) {
		if (x < data[0]) {
			return 0.0;
		}

		if (x >= data[n - 1]) {
			return 1.0;
		}

		// The result is a step function: (i + 1) / n on [x_(i), x_(i+1)). With duplicates the last
		// equal position wins. Example: data {1, 2, 2, 3} gives cdf(2) = 3/4.
		for (int i = 0; i < n - 1; i++) {
			if (x >= data[i] && x < data[i + 1]) {
				return ((double) (i + 1)) / n;
			}
		}

		throw new IllegalStateException();
	}

	/**
	 * x_(floor(n p)) quantile
	 */
	@Override
	public final double quantile(double p) {
		if (p < 0 || p > 1) {
			throw new IllegalArgumentException("p is not in range [0,1]");
		}

		// Without this, floor(n * 1) = n would index one past the end.
		if (p == 1.0) {
			return data[n - 1]; // max value
		}

		// Example: n = 10 and p = 0.25 give floor(2.5) = 2, so the third smallest value.
		double r = Math.floor(((double) n) * p);
		int i = ((int) r);
		return data[i];
	}

	/**
	 * Computes the interquartile range for this distribution
	 * 
	 * @return interquartile range for this distribution $IQR(X) = Q_{3} -Q_{1}$
	 */
	public final double interquartileRange() {
		double Q1 = 0.0;
		double Q3 = 0.0;
		// Each quartile is the median of the lower or upper n/2 sorted values. For odd n the
		// middle value is in neither half. Example: n = 8 gives Q1 = (x[1] + x[2]) / 2 and Q3 =
		// (x[5] + x[6]) / 2.
		int half = n / 2;
		if (half % 2 == 1) {
			Q1 = data[(half + 1) / 2 - 1];
			Q3 = data[n - (half + 1) / 2];
		} else {
			Q1 = 0.5 * (data[half / 2 - 1] + data[half / 2 + 1 - 1]);
			Q3 = 0.5 * (data[n - half / 2] + data[n - half / 2 - 1]);
		}
		double iqr = (Q3 - Q1);
		if (iqr < 0.0) {
			throw new IllegalStateException("Observations must be sorted");
		}
		return iqr;
	}

	@Override
	public final double median() {
		if (n % 2 == 0) {
			return (data[(n / 2) - 1] + data[(n / 2)]) / 2.0;
		} else {
			return data[((n - 1) / 2)];
		}
	}

	/**
	 * @return moment
	 * @see org.drarivan.Distribution#moment(int)
	 */
	@Override
	public final double moment(int r) {
		return Statistics.centralMoment(data, r, 0.0);
	}

	/**
	 * @return mean
	 * @see org.drarivan.Distribution#mean()
	 */
	@Override
	public final double mean() {
		return Statistics.mean(data);
	}

	/**
	 * @see org.drarivan.Distribution#stdDev()
	 */
	@Override
	public final double stdDev() {
		return Math.sqrt(Statistics.variance(data));
	}

	public final double observation(int i) {
		return data[i];
	}

	public final int size() {
		return n;
	}

	@Override
	public final String name() {
		return "Empirical";
	}

	/**
	 * Does nothing; observations are fixed at construction.
	 */
	@Override
	public final void fit(double[] data) {
	}

	@Override
	public final DistributionParameter[] parameters() {
		DistributionParameter[] params = {};
		return params;
	}
}
