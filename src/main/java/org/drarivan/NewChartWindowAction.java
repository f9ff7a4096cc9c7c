/*
 * Adds a chart window by creating an AddWindowEdit on the view, then repaints it.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

/**
*Add window to the graph
*/
public final class NewChartWindowAction extends ChartAction
{
	public NewChartWindowAction(ChartPanel chartView)
	{
		super(chartView);
		this.configure("New Chart Window", "New Chart Window", null);
	}

	public final void actionPerformed(ActionEvent event)
	{
		new AddWindowEdit(getChartView());
		getChartView().repaint();
	}
}
