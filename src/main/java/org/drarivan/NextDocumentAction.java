/*
 * Chart toolbar action with a next icon that moves the chart frame on by one document, calling
 * DocumentNavigator.show with a step of +1.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public final class NextDocumentAction extends ChartAction {

	private ImageIcon icon = IconLoader.loadIcon("charting.window", "next", "png");
	private ChartFrame workspace;
	//----------
	public NextDocumentAction(ChartFrame window) {
		super(window.getChartPanel().getChartView());
		configure("Next Document", "Next Document", icon);
		this.workspace = window;
	}
	//----------
	public final void actionPerformed(ActionEvent action) {
		 DocumentNavigator.show(workspace, 1);
	}
	//----------
}
//======================================================================
