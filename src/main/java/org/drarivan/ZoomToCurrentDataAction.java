/*
 * Menu action, bound to Ctrl+Space, that scrolls the chart to the newest data of the frame's
 * dataset. It finds the series drawn under the dataset's label, then either resets the zoom when
 * the series is short or sets a view range ending just past its last x value, and finally resets
 * the chart.
 */
package org.drarivan;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public final class ZoomToCurrentDataAction extends MenuAction {

	private ChartFrame workspace;
	//----------
	public ZoomToCurrentDataAction(ChartFrame frame) {
		workspace = frame;
		//----------
		configure("Zoom to Current Data", "", null);
		//---------- (*Control + Space*)
		super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, ActionEvent.CTRL_MASK));
	}
	//----------
	public final void actionPerformed(ActionEvent action) {
		Chart chart = workspace.getChart();
		TableSource dataset = workspace.getDataset();
		//----------
		MarkerHit marker = ChartHitTests.findMarkerByName(chart, dataset.getLabel());		
		if (marker == null) return;
		//----------		
		Chart2 plot = (Chart2)chart.getPlots().get(0);
		Rectangle plotArea = plot.getTitle().getBounds();
		//----------
		XYDataset series = marker.getMarker().getData();		
		Renderer2 drawer = marker.getMarker().getRenderer();
		//----------
		int pointCount = series.getItemCount();
		// Returns early for an empty series or for a renderer that offers no minimum gap.
		if (pointCount == 0) return;
		//----------
		boolean unknownImplementation = !(drawer instanceof PointRenderer);
		if (unknownImplementation) return;
		//----------
		double gap = ((PointRenderer)drawer).getMinGap();
		//----------
		double lastValue = series.getX(pointCount - 1);
		//----------
		double pointSize = plotArea.width/7.0;		
		double pixelSize = gap*pointSize;		
		//----------		
		if (pointCount < pointSize) {
			chart.getAxisSet().resetZoom();			
		} else {
			double zoomRange = 10.0*gap;
			chart.getAxisSet().setViewRange(lastValue - pixelSize + zoomRange, lastValue + zoomRange);							
		}
		//----------
		chart.reset();
	}
	//----------
}
//======================================================================
