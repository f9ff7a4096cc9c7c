package org.drarivan;

/**
 * An analysis for a data series
 */
public interface SeriesAnalysis extends TabContent {

	/**
	 * Performs analysis on a data series.
	 * @param series Name of the series
	 * @param data Data series
	 */
	public void analyze(String series, double[] data);
	
}
