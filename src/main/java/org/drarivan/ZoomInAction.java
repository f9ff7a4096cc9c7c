/*
 * Zooms the chart in by a fixed step of 8 and then resets it; without a chart nothing happens.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
*Zoom In the chart/window
*/
public final class ZoomInAction extends ChartAction
{
	/**
	 * Field initialisers run before the constructor body continues, so the icon is loaded when
	 * configure uses it.
	 */
	private ImageIcon icon = IconLoader.loadIcon("charting.window", "in", "png");

	public ZoomInAction(ChartPanel chartView)
	{
		super(chartView);
		this.configure("Zoom In", "Zoom In", this.icon);
	}

	public final void actionPerformed(ActionEvent event)
	{
		Chart chart;
		chart = super.getChart();

		if (chart == null)return;
		chart.getAxisSet().zoomIn(8);
		chart.reset();
	}
}
