/*
 * Boolean candlestick tests built on the OHLC accessors of PriceIndicator, comparing the bodies
 * and ranges of bars at offsets 0 to 3.
 */
package org.drarivan;

public abstract class CandlestickPatterns extends PriceIndicator {

	public final boolean isBullish(int index) {
		if (getOpen(index) < getClose(index))
			return true;
		return false;
	}


	public final double getRange(int index) {
		return Math.abs(getHigh(index) - getLow(index));
	}


	private double getBodySize(int index) {
		return Math.abs(getOpen(index) - getClose(index));
	}


	public final boolean isThreeBarDowntrend(int b1, int b2) {
		// Three Bar Downtrend
		double high3 = getHigh(3);
		double low3 = getLow(3);

		// Bars 2, 1 and 0 must each lie strictly inside the high-low range of bar 3; the first bar
		// that touches or exceeds that range returns false.
		for (int k = 2; k >= 0; k--) {
			double high = getHigh(k);
			double low = getLow(k);

			if (high < high3 && low > low3);

			else
				return false;
		}
		return true;
	}


	public final boolean isSmallBody(double FACTOR, int index) {
		double RANGE = getRange(0);
		double BODY = getBodySize(0);
		// FACTOR is a percentage of the range: a range of 10 and a FACTOR of 30 give a threshold
		// of 3, so a body of 2 passes.
		double SMALL_BODY = RANGE * (FACTOR / 100);

		if (SMALL_BODY >= BODY) {
			return true;
		}
		return false;
	}


	public final boolean isBodyExceedsRange(int index) {
		double BODY = getBodySize(1);
		double RANGE = getRange(0);

		if (BODY > RANGE) {
			return true;
		}
		return false;
	}


	public final boolean isRangeBelowBody(int index) {
		double RANGE = getRange(1);
		double BODY = getBodySize(0);
		if (RANGE < BODY) {
			return true;
		}
		return false;
	}


	public final boolean isStarShape(int index) {
		double low_1 = Math.min(getClose(2), getOpen(2));
		double high0 = Math.max(getClose(1), getOpen(1));
		double low1 = Math.min(getClose(0), getOpen(0));

		// True when the middle body's top lies below the body bottoms of both neighbouring bars.
		if (high0 < low_1 && high0 < low1) {
			return true;
		}
		return false;
	}


	public final boolean isInverseStarShape(int index) {
		double high_1 = Math.max(getClose(2), getOpen(2));
		double low0 = Math.min(getClose(1), getOpen(1));
		double high1 = Math.max(getClose(0), getOpen(0));

		// The mirror of isStarShape: the middle body's bottom must lie above both neighbouring
		// body tops.
		if (low0 > high_1 && low0 > high1) {
			return true;
		}
		return false;
	}
}
