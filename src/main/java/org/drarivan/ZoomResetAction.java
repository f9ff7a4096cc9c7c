/*
 * Returns the chart's axes to their unzoomed range and then resets the chart; without a chart
 * nothing happens.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
*Reset the zoomed in/out chart
*/
public final class ZoomResetAction extends ChartAction
{
	/**
	 * Field initialisers run before the constructor body continues, so the icon is loaded when
	 * configure uses it.
	 */
	private ImageIcon icon = IconLoader.loadIcon("charting.window", "reset", "png");

	public ZoomResetAction(ChartPanel chartView)
	{
		super(chartView);
		this.configure("Zoom Reset", "Zoom Reset", this.icon);
	}

	public final void actionPerformed(ActionEvent event)
	{
		Chart chart;
		chart = super.getChart();

		if (chart == null)return;
		chart.getAxisSet().resetZoom();
		chart.reset();
	}
}
