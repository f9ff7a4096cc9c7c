package org.drarivan;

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
		position_x=getChartView().getMousePosition().x;
		position_y=getChartView().getMousePosition().y;
		item = ChartHitTests.itemAt(getChart(), position_x, position_y);
		new CloseWindowEdit(getChartView(),item);
		getChartView().repaint();
	}
}
