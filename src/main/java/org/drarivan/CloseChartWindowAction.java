/*
 * Closes the chart window under the mouse pointer by creating a CloseWindowEdit for it, then
 * repaints.
 */
package org.drarivan;

import java.awt.Point;
import java.awt.event.ActionEvent;

/**
*Closing the chart window.
*/
public final class CloseChartWindowAction extends ChartAction
{
	public CloseChartWindowAction(ChartPanel chartView)
	{
		super(chartView);
		this.configure("Close Chart Window", "Close Chart Window", null);
	}

	public final void actionPerformed(ActionEvent event)
	{
		int position_x, position_y;
		Chart2 item;
		Point position = getChartView().getMousePosition();
		// getMousePosition is null when the pointer is not over the view. In that case, or when no
		// item is hit there, nothing happens.
		if (position == null) return;
		position_x=position.x;
		position_y=position.y;
		item = ChartHitTests.itemAt(getChart(), position_x, position_y);
		if (item == null) return;
		new CloseWindowEdit(getChartView(),item);
		getChartView().repaint();
	}
}
