package org.drarivan;

public final class DescriptiveStatistics extends MatrixResultPanel implements AnalysisComponent {

	/**
	 * Creates a descriptive statistics panel.
	 */
	public DescriptiveStatistics() {
		super("Descriptive Statistics", 0, false, false);
	}

	/**
	 * Updates the panel with statistics of the given series.
	 * @param v vector collection
	 */
	@Override
	public final void update(SeriesSet v) {
		// Obtain basic statistics
		double[][] vectors = v.getValues(false);
		String[] vectorNames = v.getLabels();
		String[] headerNames = new String[] { "Observ.", "Mean", "S.D.", "Min", "1Q", "Median", "3Q", "Max", "Skewness", "Kurtosis"};
		StatisticsTableModel values = new StatisticsTableModel(vectors.length, headerNames.length);
		
		for (int i = 0; i < vectors.length; i++) {
			// Empty series are skipped, so no statistics are set for their rows.
			if (vectors[i].length != 0) {
				double[] statValues = new double[headerNames.length];
				
				// Column order must match headerNames; the observation count is stored as a double
				// like the other values.
				statValues[0] = vectors[i].length;
				statValues[1] = Statistics.mean(vectors[i]);
				// S.D. is the square root of Statistics.variance.
				statValues[2] = Math.sqrt(Statistics.variance(vectors[i]));
				statValues[3] = Statistics.min(vectors[i]);
				statValues[4] = Statistics.quantile(vectors[i], 0.25);
				statValues[5] = Statistics.quantile(vectors[i], 0.50);
				statValues[6] = Statistics.quantile(vectors[i], 0.75);
				statValues[7] = Statistics.max(vectors[i]);
				statValues[8] = Statistics.skewness(vectors[i]);
				statValues[9] = Statistics.kurtosis(vectors[i]);
				values.setRow(i, statValues);
			}
		}
		
		getMatrixPanel().getModel().setMatrix(false, headerNames, vectorNames, values);
	}
	
	/**
	 * Gets the minimum number of dimensions
	 */
	@Override
	public final int getMinDimension() {
		return 1;
	}
	
	/**
	 * Gets the maximum number of dimensions
	 */
	@Override
	public final int getMaxDimension() {
		return Integer.MAX_VALUE;
	}
}
