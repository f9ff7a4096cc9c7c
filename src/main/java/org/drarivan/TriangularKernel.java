/*
 * Triangular kernel on [-1, 1], zero outside; it cannot be fitted.
 */
package org.drarivan;

/**
 * Triangular distribution kernel
 */
public final class TriangularKernel extends Distribution {

	public TriangularKernel() {
		super.setSupport(-1.0, 1.0, 0.01, SupportType.CONTINUOUS);
	}

	@Override
	public final double density(double x) {
		if (x < -1 || x > 1) {
			return 0.0;
		}
		// The peak is 1 at 0 and falls linearly to 0 at both ends, enclosing area one.
		return 1.0 - Math.abs(x);
	}

	@Override
	public final void fit(double[] data) {
		throw new RuntimeException("Unsupported Oparation!");
	}

	@Override
	public final String name() {
		return "Triangular";
	}

	@Override
	public final DistributionParameter[] parameters() {
		return null;
	}
}
