/*
 * Chart toolbar action with a previous icon that moves the chart frame back by one document,
 * calling DocumentNavigator.show with a step of -1.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public final class PreviousDocumentAction extends ChartAction {

	private ImageIcon icon = IconLoader.loadIcon("charting.window", "previous", "png");
	private ChartFrame workspace;
	//----------
	public PreviousDocumentAction(ChartFrame window) {
		super(window.getChartPanel().getChartView());
		configure("Previous Document", "Previous Document", icon);
		this.workspace = window;
	}
	//----------
	public final void actionPerformed(ActionEvent action) {
		 DocumentNavigator.show(workspace, -1);
	}	
	//----------
}
//======================================================================
