/*
 * Smooths an EmpiricalDistribution with a kernel: density and cdf average the kernel over the
 * observations, each shifted out and scaled by the bandwidth. A Silverman bandwidth is set on
 * construction and again on each fit, overriding any value given through setBandwidth.
 */
package org.drarivan;

/**
 * Kernel density estimation over empirical data
 */
public final class KernelDensity extends Distribution {

	private EmpiricalDistribution data;
	private Distribution kernel;
	private double bandwidth;

	/**
	 * Creates a new instance with emprical data as data source
	 * 
	 * @param data
	 *            data
	 * @param kernel
	 *            kernel
	 */
	public KernelDensity(EmpiricalDistribution data, Distribution kernel) {
		configure(data, kernel);
	}

	private void configure(EmpiricalDistribution data, Distribution kernel) {
		this.data = data;
		this.kernel = kernel;
		// Must follow the assignment of data, since silvermanBandwidth reads it.
		this.bandwidth = silvermanBandwidth();

		double max = data.getRange().getMax();
		double min = data.getRange().getMin();
		double h = (max - min) / 100.0;

		super.setSupport(min, max, h, SupportType.CONTINUOUS);
	}

	@Override
	public final void fit(double[] data) {
		this.configure(new EmpiricalDistribution(data), this.kernel);
	}

	@Override
	public final double density(double x) {

		double kd = 0.0;

		int n = data.size();
		for (int i = 0; i < n; i++) {

			double xi = data.observation(i);
			kd += this.kernel.density((x - xi) / bandwidth);
		}

		// Dividing by bandwidth * n turns the kernel sum into a density: each scaled kernel
		// integrates to the bandwidth, so the n terms integrate to one after this step.
		kd = kd / (bandwidth * n);

		return kd;
	}

	@Override
	public final double cdf(double x) {

		int n = data.size();
		double cdf = 0.0;
		for (int i = 0; i < n; i++) {
			double xi = data.observation(i);
			cdf += kernel.cdf((x - xi) / bandwidth);
		}
		cdf = cdf / n;

		return cdf;
	}

	/**
	 * Returns optimal bandwidth, h, computed using Silverman rule of thumb $h_{S} = 0.9 min\{\hat \sigma ,
	 * IQR/1.349\} n^{-1/5}$
	 * 
	 * @return optimal bandwidth
	 */
	public final double silvermanBandwidth() {
		double nf = (Math.pow(this.data.size(), -0.2));
		double m = Math.min(this.data.interquartileRange() / 1.349,
				this.data.stdDev());

		// Example: 32 observations give 32^-0.2 = 0.5; with IQR 2.698 and standard deviation 2, m
		// = min(2, 2) = 2 and the bandwidth is 0.9 * 2 * 0.5 = 0.9.
		return 0.9 * m * nf;
	}

	public final void setBandwidth(final double bandwidth) {
		this.bandwidth = bandwidth;
	}

	public final double getBandwidth() {
		return bandwidth;
	}

	public final EmpiricalDistribution getData() {
		return this.data;
	}

	@Override
	public final DistributionParameter[] parameters() {
		DistributionParameter[] p = new DistributionParameter[1];
		p[0] = new DistributionParameter("Bandwidth", bandwidth);
		return p;
	}

	@Override
	public final String name() {
		return kernel.name();
	}

}
