/*
 * Pareto distribution with shape and scale, supporting density, mean, variance, cdf, quantile and
 * maximum-likelihood fitting; setParameters is the only writer of both fields and also resets the
 * support.
 */
package org.drarivan;

/**
 * Pareto probability distribution
 */
public final class ParetoDistribution extends Distribution {

	private double shape;
	private double scale;

	private ParetoDistribution(double shape, double scale) {
		setParameters(1.0, 1.0);
	}

	public ParetoDistribution() {
		this(1.0, 1.0);
	}

	private void setParameters(double shape, double scale) {
		// Non-positive values fall back to 1.0.
		this.shape = shape <= 0 ? 1.0 : shape;
		this.scale = scale <= 0 ? 1.0 : scale;

		// The support runs from scale to scale * 20 / shape in 200 steps; for shape 1 and scale 1
		// that is [1, 20] with step 0.095.
		double _max = this.scale * (20.0 / this.shape);
		double _min = this.scale;
		double _h = (_max - _min) / 200.0;

		super.setSupport(_min, _max, _h, SupportType.CONTINUOUS);
	}

	@Override
	public final double density(double x) {
		if (x < scale) {
			return 0.0;
		}

		// Example: shape 2, scale 1 at x = 2 gives 2 * 1 / 8 = 0.25.
		return shape * Math.pow(scale, shape) / Math.pow(x, shape + 1);
	}

	/**
	 * Returns mean of this distribution.
	 */
	@Override
	public final double mean() {
		double mean = 0.0;
		if (shape > 1.0) {
			mean = (shape * scale) / (shape - 1.0);
		} else {
			mean = Double.POSITIVE_INFINITY;
		}
		return mean;
	}

	/**
	 * Returns variance of this distribution.
	 */
	@Override
	public final double variance() {
		double v = 0.0;

		if (shape >= 1.0 && shape <= 2.0) {
			v = Double.POSITIVE_INFINITY;
		} else if (shape > 2.0) {
			v = (Math.pow(scale, 2) * shape)
					/ ((shape - 1) * (shape - 1) * (shape - 2));
		} else {
			// shape < 1
			v = Double.NaN;
		}
		return v;
	}

	@Override
	public final double cdf(double x) {
		if (x < scale) {
			return 0.0;
		}
		return 1.0 - Math.pow(scale / x, shape);
	}

	@Override
	public final double quantile(double p) {
		// Inverse of cdf: shape 2, scale 1 and p = 0.75 give 1 / sqrt(0.25) = 2, and cdf(2) =
		// 0.75.
		return scale / Math.pow(1.0 - p, 1.0 / shape);
	}

	/**
	 * Fits this Pareto distribution to supplied data
	 */
	@Override
	public final void fit(double[] data) {
		double _x0 = data[0];
		for (int i = 1; i < data.length; i++) {
			if (data[i] < _x0) {
				_x0 = data[i];
			}
		}

		double lx0 = Math.log(_x0);
		double sum = 0.0;
		for (int i = 0; i < data.length; i++) {
			sum += Math.log(data[i]) - lx0;
		}

		// maximum likelihood estimation
		double theta = data.length / sum;
		setParameters(theta, _x0);
	}

	@Override
	public final DistributionParameter[] parameters() {
		return new DistributionParameter[] {
				new DistributionParameter("Power", shape),
				new DistributionParameter("Shift", scale) };
	}

	@Override
	public final String name() {
		return "Pareto";
	}

}
