package org.drarivan;

/**
 * Utility class for creation of density estimation histograms
 * 
 */
public final class Histogram {

	/**
	 * This value serves both as a ratio limit when widening h and as relative slack on the last
	 * bin's upper edge.
	 */
	private static double tolerance = 1.0001;

	/**
	 * Creates a density estimation histogram given the data and bin width.
	 * 
	 * @param data
	 *            data
	 * @param h
	 *            bin width
	 * @return histogram as bin midpoints and bin counts
	 */
	public static double[][] histogram(double[] data, double h) {

		// Zero or one observation gives an empty table.
		if (data.length <= 1) {
			return new double[0][];
		}

		double min = Statistics.min(data);
		double max = Statistics.max(data);

		double range = max - min;
		if (h <= 0) {
			// no width to bin by (a Freedman-Diaconis width of a zero interquartile range): one bin over the range
			h = range;
		}
		// Example: a range of 10 with h = 3 gives 4 bins covering 12.
		int bins = (int) Math.ceil(range / h);

		double maxOverflow = bins * h;
		double excess = maxOverflow - range;

		// The spare width is split evenly on both sides. In the example above, min moves left by
		// 1.
		if (excess >= 0) {
			min = min - excess / 2.0;
		} else {
			if (Math.abs(excess) / range > Histogram.tolerance) {
				// need bins to fit the data
				// recompute h for bin width to fit data range
				boolean ok = true;
				int iter = 0;
				// Widens h in steps of tolerance / bins until the bins cover the range, stopping
				// after 1000 steps.
				double dh = Histogram.tolerance / bins;
				while (ok) {
					h = h + dh;
					double ne = bins * h;
					double d = ne - range;
					if (d >= 0 || ++iter > 1000) {
						ok = false;
					}
				}
			}
		}

		return histogram(data, min, h);
	}

	/**
	 * Creates a density estimation histogram given the data, left end point of
	 * first bin and bin width.
	 * 
	 * @param data
	 *            data
	 * @param startAt
	 *            left end point of the first bin
	 * @param h
	 *            bin width
	 * @return double[][] as histogram
	 */
	private static double[][] histogram(double[] data, double startAt, double h) {

		if (data.length <= 1) {
			return new double[0][];
		}

		double max = Statistics.max(data);

		// There is at least one bin, even when every value equals startAt.
		int nBins = Math.max(1, (int) Math.ceil((max - startAt) / h));

		// no more than ceil can allow
		if ((startAt + nBins * h) > max) {
			nBins = nBins + 1;
		}

		// store bin index of each observation
		int[] binIdx = new int[data.length];
		for (int i = 0, n = binIdx.length; i < n; i++) {
			binIdx[i] = 0;
		}

		// + 1 for upperbound (which is max)
		double[] intElementsLb = new double[nBins + 1];

		// Edges come from repeated addition, so later edges can carry rounding drift.
		intElementsLb[0] = startAt;
		for (int i = 1; i <= nBins; i++) {
			intElementsLb[i] = intElementsLb[(i - 1)] + h;
		}

		// create histogram
		double[][] histData = new double[2][nBins];
		// Row 0 holds bin midpoints and row 1 the counts.
		for (int i = 0; i < histData[0].length; i++) {
			// (lowerBound of current element + lowerBound of next element )/2
			histData[0][i] = (intElementsLb[i] + intElementsLb[i + 1]) / 2.0;

			// no observation added yet. so set to 0 for now
			histData[1][i] = 0.0;
		}

		// sort data into bins
		for (int i = 0, n = data.length; i < n; i++) {

			boolean search = true;
			int interval = 0;
			while (search) {

				// Lower bins are half-open [lb, ub). Only the last bin also takes values up to its
				// upper edge plus tolerance times that edge's magnitude.
				if ((interval) == (nBins - 1)) {
					// last bin has to be inclusive of ub
					if ((data[i] >= intElementsLb[(interval)])
							&& (data[i] <= (intElementsLb[(interval + 1)] + Math.abs(intElementsLb[(interval + 1)]) * Histogram.tolerance))) {
						// hist data is inclusive for now.
						histData[1][interval] += 1.0;
						binIdx[i] = 1;
						search = false;
					}
				} else {
					if ((data[i] >= intElementsLb[(interval)])
							&& (data[i] < intElementsLb[(interval + 1)])) {
						// hist data is inclusive for now. -> NO CUT OFF GIVEN
						// TO BEGIN WITH
						histData[1][interval] += 1.0;
						binIdx[i] = 1;
						search = false;
					}
				}

				// An observation below startAt matches no bin and is not counted.
				if (search) {
					// try next interval
					if ((interval) == (nBins - 1)) {
						// if no bins contain, stop search and continue with
						// next observation
						// must be on last bin
						search = false;
					} else {
						// keep searching for a bin containing this observation
						interval = interval + 1;
					}
				}
			}

		}

		return histData;

	}

	/**
	 * Calculates the optimal bin width using Freedman Diaconis rule.
	 * 
	 * @param data
	 *            data
	 * @return optimal bin width.
	 */
	public static double freedmanDiaconisWidth(double[] data) {
		// Example: an IQR of 4 with 64 points gives 2 * 4 / 4 = 2. A zero IQR gives width 0.
		double iqr = Statistics.quantile(data, 0.75)
				- Statistics.quantile(data, 0.25);

		return 2.0 * iqr / Math.pow(data.length, 1.0 / 3.0);
	}
}
