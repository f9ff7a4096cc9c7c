/*
 * Menu action without an icon that adds the given workspace window to the main frame's desktop
 * manager and shows it. The same window object is used on every invocation.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

public final class OpenWindowAction extends MenuAction
{
	public OpenWindowAction(MainFrame owner, String text, TabbedWorkspaceFrame window)
	{
		configure (text, text, null);
		this.manager = owner;
		this.window = window;		
	}
	
	private TabbedWorkspaceFrame window;
	private MainFrame manager;
	
	public final void actionPerformed(ActionEvent e)
	{
		manager.getDesktopManager().addFrame(window, true);
		window.setVisible(true);
	}
}
