/*
 * Points the workspace's chart toolbar at the selected tab's chart view. For a nested tabbed pane
 * it looks at that pane's own selection instead. Any other selection, and a tab without a chart
 * panel, clears the view.
 */
package org.drarivan;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener {
	private TabbedWorkspaceFrame workspace;

	TabChangeListener(TabbedWorkspaceFrame tabFrame) {
		workspace = tabFrame;
  }
	
	@Override
	public final void stateChanged(ChangeEvent e) {
		JTabbedPane pane = (JTabbedPane)e.getSource();
		int selected = pane.getSelectedIndex();
		// A pane with no tabs reports -1.
		if (selected == -1) return; // no tab is selected
		Component content = pane.getComponentAt(selected);
		
		// if this content implements information panel
		if (content instanceof TabContent) {
			TabContent contentTab = (TabContent)content;
			ChartPanel2 contentInfo = contentTab.getChartPanel();
			if (contentInfo != null) workspace.infoPanel.setChartView(contentInfo.getChartView());
			else workspace.infoPanel.setChartView(null);
		}
	
		// if this is a tabbed pane (frame.tabsByName)
		else if (content instanceof JTabbedPane) {
			// Recurses with the inner pane as source, going down until it reaches a non-pane tab.
			ChangeEvent event = new ChangeEvent(content);
			stateChanged(event);
		}
		else workspace.infoPanel.setChartView(null);
	}
}
