package org.drarivan;

/**
 * OHLC = OPEN HIGH LOW CLOSE
 * 
 * 
 */
public interface OhlcDataset extends DateXYDataset {
	/**
	 * Per-item prices; OhlcSeries uses only the high and low values for ranges.
	 */
	public double getOpen(int index);

	public double getHigh(int index);

	public double getLow(int index);

	public double getClose(int index);
}
