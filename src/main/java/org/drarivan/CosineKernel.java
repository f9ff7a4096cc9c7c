/*
 * Cosine kernel on [-1, 1], zero outside; it cannot be fitted.
 */
package org.drarivan;

/**
 * Cosine kernel
 * 
 */
public final class CosineKernel extends Distribution {

	public CosineKernel() {
		super.setSupport(-1.0, 1.0, 0.01, SupportType.CONTINUOUS);
	}

	@Override
	public final double density(double x) {
		if (x < -1 || x > 1) {
			return 0.0;
		}
		// The factor pi/4 makes the area one, since cos(pi x / 2) integrates to 4/pi over [-1, 1];
		// the peak at 0 is about 0.785.
		return (Math.PI / 4.0) * Math.cos((Math.PI / 2.0) * x);
	}

	@Override
	public final void fit(double[] data) {
		throw new RuntimeException("Unsupported Oparation!");
	}

	@Override
	public final String name() {
		return "Cosine";
	}

	@Override
	public final DistributionParameter[] parameters() {
		return null;
	}

}
