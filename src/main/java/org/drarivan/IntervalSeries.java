/*
 * Plot item over an IntervalDataset whose x-extent runs from the first item's start to the last
 * item's end, which assumes the items are sorted.
 */
package org.drarivan;

import java.awt.Color;

public class IntervalSeries extends XYSeries {
  public IntervalSeries() {
  }

	public IntervalSeries(IntervalDataset data, Renderer2 renderer, Color color) {
		super(data, renderer, color);
	}

	@Override
	public final Range getDataRange() {
		IntervalDataset data = (IntervalDataset) super.getSeries();
		if (data.getItemCount() == 0)
			return null;
		double min = data.getStart(0);
		double max = data.getEnd(data.getItemCount() - 1);
		// check if values are the wrong way round
		if (min > max) {
			IllegalArgumentException e = new IllegalArgumentException("Series '" + data.getLabel() + "' is not sorted !");
			e.printStackTrace();
			return null;
		} else {
			return new Range(min, max);
		}
	}

	@Override
	public final String getLabel() {
		return "INTERVAL-SERIES";
	}
}
