/*
 * On opening a listening workspace, clears the chart view, then replays a change event on the root
 * pane so the toolbar matches the initially selected tab.
 */
package org.drarivan;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

final class WorkspaceOpenListener extends InternalFrameAdapter {
	private TabbedWorkspaceFrame workspace;

	WorkspaceOpenListener(TabbedWorkspaceFrame workspace) {
		this.workspace = workspace;
  }
	
	@Override
	public final void internalFrameOpened(InternalFrameEvent e) {
		// Workspaces without listening have no chart toolbar to update.
		if (!workspace.listening) return;
		workspace.infoPanel.setChartView(null);
		
		// select initial tab
		JTabbedPane root = (JTabbedPane)workspace.tabsByName.get("ROOT");
		// The recursive handler descends into nested groups, as for a user selection.
		if (root != null) workspace.tabListener.stateChanged(new ChangeEvent(root));
	}

}
