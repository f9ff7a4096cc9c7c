/*
 * Draws a kernel regression curve. The kernel comes from a name attribute and the bandwidth from a
 * factor attribute. The option list and the lookup are both built from one kernel table, so names
 * match by construction.
 */
package org.drarivan;

/** Indicator representing kernel regression line */
public class KernelRegressionIndicator extends RegressionIndicator {

	public KernelRegressionIndicator() {
		super("KernelRegression", "Kernel Regression");

		// BAF multiplies the bandwidth chosen by the estimator; the default 1.0 keeps it
		// unchanged.
		AttributeValue baf = new AttributeValue(ValueTypeRegistry.doubleType, 
			"Bandwidth Adjustment Factor", 1.0);
		AttributeValue kernelType = new AttributeValue(ValueTypeRegistry.stringType, 
			"Kernel", "Normal");
		// The options are the kernels' toString names, in table order.
		Distribution[] kernels = createKernels();
		String[] kernelNames = new String[kernels.length];
		for (int i = 0; i < kernelNames.length; i++) 
			kernelNames[i] = kernels[i].toString();
		kernelType.setOptions(kernelNames);
		super.setAttribute("KERNEL", kernelType);
		super.setAttribute("BAF", baf);
	}

	@Override
	protected final DensityEstimator createFit(XYDataset series, int startIndex, int endIndex) {
		Distribution[] kernels = createKernels();
		// When KERNEL is unset, the first kernel's name is used.
		String kernelName = (String) this.getAttribute("KERNEL", kernels[0].toString());
		Distribution kernel = kernels[0];
		// Names are compared trimmed and case-insensitively. When nothing matches, the first
		// kernel of the table is kept.
		for (int i = 0; i < kernels.length; i++) {
			kernelName = kernelName.trim();
			String name = kernels[i].toString().trim();
			if (name.equalsIgnoreCase(kernelName)) {
				kernel = kernels[i];
				break;
			} 
		}

		SeriesArrays arrays = new SeriesArrays(series, startIndex, endIndex);    
		WeightedKernelDensity est = new WeightedKernelDensity(kernel, 
			arrays.getXValues(), arrays.getYValues());
		// Example: an estimated bandwidth of 0.4 with BAF 2.0 becomes 0.8.
		est.setBandwidth(est.getBandwidth() * 
			(Double) this.getAttribute("BAF", 1.0));

		// Kernel fits pass 1 degree of freedom to the stats, where the parametric fits pass 2.
		super.computeStats(arrays.getXValues(), arrays.getYValues(), est, 1);
		return est;
	}

	/**
	 * Builds fresh kernel instances on each call, in the order that sets the option list and the
	 * fallback.
	 */
	private static Distribution[] createKernels() { 
		return new Distribution[] {
			new NormalDistribution2(0, 1), 
			new BetaKernel(0),
			new BetaKernel(BetaKernel.EPANECHNIKOV), 
			new BetaKernel(BetaKernel.BIWEIGHT),
			new BetaKernel(BetaKernel.TRIWEIGHT),
			new TriangularKernel(), 
			new LogisticDistribution(0, 
			1), new CosineKernel() };
	}
}
