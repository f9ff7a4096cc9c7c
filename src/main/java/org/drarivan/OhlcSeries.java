/*
 * Plot item over OHLC data that keeps separate rising and falling colours. Their alpha follows the
 * series colour, and the y-range is computed from low and high prices.
 */
package org.drarivan;

import java.awt.Color;

public class OhlcSeries extends XYSeries {
	private Color increasingColor = Color.GREEN;
	private Color decreasingColor = Color.RED;

	public OhlcSeries() {
		super();
	}

	public OhlcSeries(OhlcDataset dSet, Renderer2 renderer, Color color) {
		// Passes null up, then calls the overridden setColor so both candle colours take the given
		// alpha.
		super(dSet, renderer, null);
		setColor(color);
	}

	public final Color getIncreasingColor() {
		return increasingColor;
	}

	public final Color getDecreasingColor() {
		return decreasingColor;
	}

	@Override
	public final void setColor(Color color) {
		super.setColor(color);
		if (color != null) {
			int alpha = color.getAlpha();
			// E.g. a colour with alpha 128 gives a rising colour of (0,255,0,128) and a falling
			// colour of (255,0,0,128).
			increasingColor = new Color(increasingColor.getRed(), increasingColor.getGreen(), increasingColor.getBlue(), alpha);
			decreasingColor = new Color(decreasingColor.getRed(), decreasingColor.getGreen(), decreasingColor.getBlue(), alpha);
		}
	}

	@Override
	public final Range getRangeWithin(Range range) {
		OhlcDataset data = (OhlcDataset) super.getSeries();
		// Gets the indices of the first and last items in the x-range, where -1 in either slot
		// means no match. They are widened by one on each side so the points just outside the view
		// also count.
		int[] keys = TableNotifier.findRangeIndices(data, range);
		if (keys[0] != -1 && keys[1] != -1) {
			// expand the range to include 1 more point before and after the
			// keys returned
			if (keys[0] > 0)
				keys[0]--;
			if (keys[1] < data.getItemCount() - 1)
				keys[1]++;
			// init result
			double min = data.getLow(keys[0]);
			double max = data.getHigh(keys[0]);
			// find the min and max for the range
			for (int i = keys[0] + 1; i <= keys[1]; i++) {
				double max2 = data.getHigh(i);
				double min2 = data.getLow(i);
				if (max2 > max)
					max = max2;
				if (min2 < min)
					min = min2;
			}
			return new Range(min, max);
		} else {
			return null;
		}
	}

	@Override
	public final String getLabel() {
		return "OHLC-SERIES";
	}
}
