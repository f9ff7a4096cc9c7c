/*
 * Maps the scroll bar position onto the chart's visible range, keeping the range's width.
 */
package org.drarivan;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
*Moves the chart's visible range when the scroll bar of a ChartPanel2 is moved.
*/
public final class ChartScrollListener implements AdjustmentListener
{
	private ChartPanel2 chartPanel;

	public ChartScrollListener(ChartPanel2 chartPanel){this.chartPanel = chartPanel;}

	public final void adjustmentValueChanged(AdjustmentEvent event)
	{
		RenderContext    context;
		Range     full;
		Range     view;
		double maximum;
		double value;
		Chart chart;

		chart = this.chartPanel.chartView.getModel();
		if (chart == null)return;
		context = chart.getAxisSet().getRange();
		full    = context.getFullRange();
		view    = context.getViewRange();
		maximum = this.chartPanel.scrollBar.getMaximum();
		// Dividing by a double keeps the fraction. With a full range of 0 to 1000 and the thumb at
		// half the maximum, the view starts at 500 and keeps its span. ChartPanel2.updateScrollBar
		// detaches this listener while it sets values, so only user moves reach here.
		value   = full.getMin() + (event.getValue() / maximum) * full.getSpan();
		chart.getAxisSet().setViewRange(value, value + view.getSpan());
		chart.reset();
	}
}
