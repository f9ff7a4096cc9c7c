/*
 * Accessors for the open, high, low, close and volume columns of OHLCV bars. Each one reads its
 * column through getValueForKeyAt at the given bar offset; the forms without an argument read
 * offset 0, and volume only has that form.
 */
package org.drarivan;

public abstract class PriceIndicator extends AbstractIndicator {

	protected final double getOpen() {
		return getOpen(0);
	}


	protected final double getHigh() {
		return getHigh(0);
	}


	protected final double getLow() {
		return getLow(0);
	}


	protected final double getClose() {
		return getClose(0);
	}


	protected final double getVolume() {
		return getValueForKeyAt(OhlcvBar.volumeColumn, 0);
	}


	protected final double getOpen(int index) {
		return getValueForKeyAt(OhlcvBar.openColumn, index);
	}


	protected final double getHigh(int index) {
		return getValueForKeyAt(OhlcvBar.highColumn, index);
	}


	protected final double getLow(int index) {
		return getValueForKeyAt(OhlcvBar.lowColumn, index);
	}


	protected final double getClose(int index) {
		return getValueForKeyAt(OhlcvBar.closeColumn, index);
	}
}
