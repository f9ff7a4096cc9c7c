/*
 * Contract for module windows: receive the main frame, and supply menus and toolbars.
 */
package org.drarivan;

public interface ModuleFrame {
	
	public void setMainFrame(MainFrame mainFrame);
	public ActionMenu[] getMenus();
	public ToolBarProvider[] getToolBars();
}
