package org.drarivan;

/**
 * Placeholder panel whose update ignores the data; it accepts any number of series from one
 * upward.
 */
public class NullAnalysis extends MatrixResultPanel implements AnalysisComponent {
		
	/**
	 * Creates an analysis panel that performs no analysis.
	 */
	public NullAnalysis(String title, int chartCount, boolean isScrollable, boolean hasModel) {
		super(title, chartCount, false, false);
	}

	/**
	 * Updates the analysis with a new data series; does nothing.
	 * @param v vector collection
	 */
	@Override
	public void update(SeriesSet v) {
	}
	
	/**
	 * Gets the minimum number of dimensions
	 */
	@Override
	public int getMinDimension() {
		return 1;
	}
	
	/**
	 * Gets the maximum number of dimensions
	 */
	@Override
	public int getMaxDimension() {
		return Integer.MAX_VALUE;
	}
}
