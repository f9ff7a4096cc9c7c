package org.drarivan;

/**
 * Fits the log of the weights linearly against the observations.
 */
public final class ExponentialFit {

	private DensityEstimator estimate = null;

	public ExponentialFit(double[] data, double[] weights) {
		super();
		double N = (double) data.length;
		double sumx = 0;
		double sumy = 0;
		double sumx2 = 0;
		double sumxy = 0;
		for (int i = 0; i < data.length; i++) {
			double x = data[i]; // observation
			// Weights must be positive: log(0) is -Infinity and the log of a negative is NaN.
			double y = Math.log(weights[i]); // log of weight

			sumxy += x * y;
			sumx2 += x * x;
			sumx += x;
			sumy += y;
		}

		// This is the least-squares slope. When all observations are equal the denominator is 0,
		// and empty data makes 1/N infinite.
		double beta = (sumxy - (1.0 / N) * sumx * sumy)
				/ (sumx2 - (1.0 / N) * (sumx * sumx));

		// The intercept is mean(y) - beta·mean(x). For example, data {0, 1} with weights {1, e}
		// give y {0, 1}, beta 1 and intercept 0.
		this.estimate = new ExponentialFunction(this, 1.0 / N * (sumy - beta
				* sumx), beta);
	}

	/**
	 * @return Returns the estimate.
	 */
	public final DensityEstimator getEstimate() {
		return estimate;
	}
}
