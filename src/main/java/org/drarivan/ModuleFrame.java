package org.drarivan;

public interface ModuleFrame {
	
	public void setData(MainFrame d);
	public ActionMenu[] getMenus();
	public ToolBarProvider[] getToolBars();
}
