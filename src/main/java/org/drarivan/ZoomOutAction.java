/*
 * Zooms the chart out by a fixed step of 8 and then resets it; without a chart nothing happens.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
*Zoom out of the chart window
*/
public final class ZoomOutAction extends ChartAction
{
	/**
	 * Field initialisers run before the constructor body continues, so the icon is loaded when
	 * configure uses it.
	 */
	private ImageIcon icon = IconLoader.loadIcon("charting.window", "out", "png");

	public ZoomOutAction(ChartPanel chartView)
	{
		super(chartView);
        this.configure("Zoom Out", "Zoom Out", this.icon);
	}

	public final void actionPerformed(ActionEvent event)
	{
		Chart chart;
		chart = super.getChart();

		if (chart == null)return;
		chart.getAxisSet().zoomOut(8);
		chart.reset();
	}
}
