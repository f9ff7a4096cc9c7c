/*
 * Symmetric beta kernel on [-1, 1] whose density is proportional to (1 - x²)^beta; the integer
 * constants 0 to 3 match the beta values that name() reports as Uniform, Epanechnikov, Biweight
 * and Triweight.
 */
package org.drarivan;

/**
 * Beta symmetric family of kernels
 *
 */
public final class BetaKernel extends Distribution {

	public static int UNIFORM = 0;
	public static int EPANECHNIKOV = 1;
	public static int BIWEIGHT = 2;
	public static int TRIWEIGHT = 3;

	private double beta = 0.0;

	public BetaKernel() {
		this(0.0);
	}

	public BetaKernel(double beta) {
		// Negative beta is clamped to 0, which gives the uniform kernel.
		this.beta = beta < 0 ? 0 : beta;
		super.setSupport(-1.0, 1.0, 0.01, SupportType.CONTINUOUS);
	}

	@Override
	public final double density(double x) {
		// symmetric
		if (x < -1 || x > 1) {
			return 0.0;
		}

		double k1 = beta + 1.0;
		double k2 = beta + 1.0;

		double d = Math.pow((1.0 - (x * x)), (beta));
		// Taking DataTable.logGamma as the log-gamma function, bc is 2^(2beta+1) times B(beta+1,
		// beta+1); for beta = 1 that is 8 * (1 * 1 / 6) = 4/3, so the density at 0 is 3/4.
		double bc = Math.pow(2.0, 2.0 * beta + 1.0)
				* (Math.exp(DataTable.logGamma(k1))
						* Math.exp(DataTable.logGamma(k2)) / Math.exp(DataTable
						.logGamma(k1 + k2)));

		return d / bc;
	}

	@Override
	public final void fit(double[] data) {
		throw new RuntimeException("Unsupported Oparation!");
	}

	@Override
	public final DistributionParameter[] parameters() {
		DistributionParameter[] p = new DistributionParameter[1];
		p[0] = new DistributionParameter("p", beta);
		return p;
	}

	@Override
	public final String name() {
		if (beta == 0.0) {
			return "Uniform";
		} else if (beta == 1.0) {
			return "Epanechnikov";
		} else if (beta == 2.0) {
			return "Biweight";
		} else if (beta == 3.0) {
			return "Triweight";
		}

		return new StringBuilder().append("Beta Symmetric(").append(beta)
				.append(")").toString();
	}
}
