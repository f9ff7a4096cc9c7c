package org.drarivan;

import java.awt.Color;

public class XYSeries extends PlotItem {
	public XYSeries() {
	}

	public XYSeries(XYDataset data, Renderer2 renderer, Color color) {
		super(data, renderer, color);
	}

	public final XYDataset getData() {
		return (XYDataset) getSeries();
	}

	/**
	 * Only x is checked; a NaN y still counts as valid.
	 */
	private boolean isValidAt(int index) {
		XYDataset set = (XYDataset) super.getSeries();
		double x = set.getX(index);
		if (Double.isNaN(x) || Double.isInfinite(x))
			return false;
		return true;
	}

	@Override
	public Range getDataRange() {
		XYDataset data = (XYDataset) super.getSeries();
		// data may be null
		if (data == null)
			return null;
		if (data.getItemCount() == 0)
			return null;
		// The first and last items with a finite x give min and max, which assumes x ascending.
		double min = Double.NaN;
		double max = Double.NaN;
		// get starting point
		for (int i = 0; i < data.getItemCount(); i++) {
			if (isValidAt(i)) {
				min = data.getX(i);
				break;
			}
		}
		// get ending point
		for (int i = data.getItemCount() - 1; i >= 0; i--) {
			if (isValidAt(i)) {
				max = data.getX(i);
				break;
			}
		}
		if (!(Double.isNaN(min) || Double.isInfinite(min))) {
			if (!(Double.isNaN(max) || Double.isInfinite(max))) {
				// check if values are the wrong way round
				if (min > max) {
					// The order is reported on stderr and not thrown.
					IllegalArgumentException e = new IllegalArgumentException("Series '" + data.getLabel() + "' is not sorted !");
					e.printStackTrace();
					// fix it as well as possible
					return new Range(max, min);
				} else {
					return new Range(min, max);
				}
			}
			// Also reached when min is finite but max is not.
			return null;
		}
		return null;
	}

	@Override
	public Range getRangeWithin(Range range) {
		XYDataset data = (XYDataset) super.getSeries();
		// A -1 in either key means no item lies in the range.
		int[] keys = TableNotifier.findRangeIndices(data, range);
		if (keys[0] != -1 && keys[1] != -1) {
			// expand the range to include 1 more point before and after the
			// keys returned
			if (keys[0] > 0)
				keys[0]--;
			if (keys[1] < data.getItemCount() - 1)
				keys[1]++;
			// init result
			double min = data.getY(keys[0]);
			double max = min;
			// find the min and max for the range
			for (int i = keys[0] + 1; i <= keys[1]; i++) {
				// Comparisons with NaN are false, so a NaN y is skipped, except as the first
				// value, where it stays as min and max.
				double value = data.getY(i);
				if (value > max)
					max = value;
				if (value < min)
					min = value;
			}
			return new Range(min, max);
		} else {
			return null;
		}
	}

	@Override
	public String getLabel() {
		return "SERIES";
	}
}
