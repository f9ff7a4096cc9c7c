package org.drarivan;

/**
 * Base class of the probability distributions and kernels. Subclasses give the density, the fitting and the
 * parameters; the cdf, the quantile and the moments default to numerical integration of the density over the support.
 */
public abstract class Distribution {

	private Range range;
	private double step;
	private SupportType supportType;
	private double[] cumulative;

	/**
	 * Sets the support [min, max], the integration step and the support type.
	 */
	protected final void setSupport(double min, double max, double step, SupportType t) {
		this.range = new Range(min, max);
		this.step = step;
		this.supportType = t;
		// Drops the table of cumulative integrals so that cdf rebuilds it for the new support.
		// Subclasses must call this after changing the density.
		this.cumulative = null;
	}

	/**
	 * Returns the support of the distribution.
	 */
	public final Range getRange() {
		return range;
	}

	public final SupportType getSupportType() {
		return supportType;
	}

	public abstract double density(double x);

	/**
	 * Integrates the density from the lower end of the support: 0 below the support, the total above. The
	 * integrals up to each step of the support are kept, so that a call adds only the part of its last step.
	 */
	public double cdf(double x) {
		if (x <= range.getMin()) {
			return 0.0;
		}
		double min = range.getMin();
		// For example, support [0, 10] with step 0.3 gives ceil(33.3) = 34 steps of h = 10/34 ≈
		// 0.294.
		int steps = Math.max(1, (int) Math.ceil((range.getMax() - min) / step));
		double h = (range.getMax() - min) / steps;
		if (cumulative == null) {
			cumulative = new double[steps + 1];
			for (int i = 0; i < steps; i++) {
				cumulative[i + 1] = cumulative[i] + simpson(min + i * h, min + (i + 1) * h);
			}
		}
		if (x >= range.getMax()) {
			return cumulative[steps];
		}
		// The cap keeps an x just below max from rounding to index steps, which has no step after
		// it.
		int i = Math.min(steps - 1, (int) ((x - min) / h));
		return cumulative[i] + simpson(min + i * h, x);
	}

	//Simpson's rule for the density over [a, b]
	private double simpson(double a, double b) {
		return (b - a) / 6.0 * (density(a) + 4.0 * density((a + b) / 2.0) + density(b));
	}

	/**
	 * Finds the quantile by bisection of the cdf inside the support.
	 */
	public double quantile(double p) {
		double low = range.getMin();
		double high = range.getMax();

		// Probabilities at or beyond 0 and 1 map to the ends of the support.
		if (p <= 0) {
			return low;
		}
		if (p >= 1) {
			return high;
		}

		// 60 halvings narrow the interval by 2^-60, below double precision for a support of
		// ordinary width.
		for (int i = 0; i < 60; i++) {
			double mid = (low + high) / 2.0;
			if (cdf(mid) < p) {
				low = mid;
			} else {
				high = mid;
			}
		}
		return (low + high) / 2.0;
	}

	public double mean() {
		// With c = 0, this is the integral of t·density(t) over the support.
		return integrate(1, 0.0, range.getMax());
	}

	public double variance() {
		// Integrates (t - mean)^2 · density(t).
		return integrate(2, mean(), range.getMax());
	}

	public double stdDev() {
		return Math.sqrt(variance());
	}

	public double median() {
		return quantile(0.5);
	}

	/**
	 * Returns the raw moment of order r.
	 */
	public double moment(int r) {
		return integrate(r, 0.0, range.getMax());
	}

	/**
	 * Returns the moment of order n about x.
	 */
	public double rawMoment(double x, int n) {
		return integrate(n, x, range.getMax());
	}

	public abstract void fit(double[] data);

	public abstract String name();

	public abstract DistributionParameter[] parameters();

	public String getLabel() {
		return name();
	}

	@Override
	public String toString() {
		return name();
	}

	/**
	 * Simpson integral of (t - c)^r density(t) from the lower end of the support to upper, with the support step.
	 */
	private double integrate(int r, double c, double upper) {
		double min = range.getMin();
		// Simpson's rule needs an even number of intervals. For example, a width of 10 with step
		// 0.3 gives ceil(10/0.6) = 17, so n = 34.
		int n = 2 * Math.max(1, (int) Math.ceil((upper - min) / (2 * step)));
		double h = (upper - min) / n;
		double sum = 0.0;

		for (int i = 0; i <= n; i++) {
			double t = min + i * h;
			// The weights run 1, 4, 2, 4, …, 4, 1.
			double w = (i == 0 || i == n) ? 1 : (i % 2 == 1) ? 4 : 2;
			// Math.pow(x, 0) is 1, so r = 0 gives the total mass.
			sum += w * Math.pow(t - c, r) * density(t);
		}
		return sum * h / 3.0;
	}
}
