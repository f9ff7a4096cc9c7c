/*
 * Zooms the chart item under the pointer in or out as the mouse wheel turns.
 */
package org.drarivan;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseWheelEvent;

/**
*Zooms the chart with the mouse wheel.
*/
final class ChartMouseWheelListener extends MouseAdapter
{
	private ChartPanel2 chartPanel;
	ChartMouseWheelListener(ChartPanel2 chartPanel){this.chartPanel = chartPanel;}

    @Override
	public final void mouseWheelMoved(MouseWheelEvent event)
	{
		Chart2 item;
		Chart chart;
		RenderContext context;
		AxisBinding binding;

		chart = this.chartPanel.chartView.getModel();
		if(chart==null)return;
		item  = ChartHitTests.itemAt(chart,event.getX(),event.getY());
		context   =  chart.getAxisSet().getRange();
		// Nothing happens without an item under the pointer, an axis range, or at least one axis
		// binding.
		if(item==null || context==null || item.getBindings().size()==0)return;
		binding = (AxisBinding) item.getBindings().get(0);
		AxisMapper mapping = binding.getPlot().getAxis();
		// The pointer's x becomes an axis value through the first binding's plot axis, measured
		// against the item's title bounds.
		double zoomCntr = mapping.toValueX(event.getX(), item.getTitle().getBounds());
		// A negative rotation zooms in by 15 around that value, a positive one zooms out by 5, and
		// zero does nothing.
		if(event.getWheelRotation()<0)chart.getAxisSet().zoomAt(15,zoomCntr);
		if(event.getWheelRotation()>0)chart.getAxisSet().zoomOut(5);
		chart.reset();
	}
}
