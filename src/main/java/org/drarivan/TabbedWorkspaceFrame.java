package org.drarivan;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTabbedPane;

/**	
 * 	Tabbed workspace is a frame that groups content tabs
 *  in nested tabbed panes.
 */

public class TabbedWorkspaceFrame extends BaseFrame {
	/**
	 * Group panes are keyed by trimmed, upper-case name; "ROOT" is the top pane holding all the
	 * others.
	 */
	Map tabsByName = new HashMap();
	private ArrayList tabs = new ArrayList();
	TabChangeListener tabListener = new TabChangeListener(this);
	ChartToolBar infoPanel = new ChartToolBar();
	boolean listening = true;
	
	public TabbedWorkspaceFrame() {
		this(true);
		addInternalFrameListener(new WorkspaceOpenListener(this));
	}
	
	private TabbedWorkspaceFrame(boolean listening) {
	  super("");
	  // ROOT must exist before any other group, because new groups are added into it.
	  addTab("ROOT", null);
  }
	
	/**
	 *  Add one or more content tabs to workspace
	 */
	public final void addTabs(TabContent... contentTabs) {
		for (TabContent tab : contentTabs) addTab("ROOT", tab);
	}
		
	/**
	 * Add new tab to the named group, creating the group if needed.
	 */
	protected final void addTab(final String groupName, TabContent tab) {
		// Example: " charts " and "Charts" both map to key "CHARTS".
		String groupKey = groupName.trim().toUpperCase();
		JTabbedPane tabbedPane = (JTabbedPane)tabsByName.get(groupKey);
		
		// The tab may be null only when the group is new; for an existing group it is used
		// directly.
		if (tabbedPane == null) {
			
			// create new tabbed pane for this section
			tabbedPane = new JTabbedPane(JTabbedPane.TOP);
			if (listening) tabbedPane.addChangeListener(tabListener);
			if (tab != null) tabbedPane.add(tab.getTitle(), (Component)tab);
			tabbedPane.setFont(new Font("Dialog", Font.PLAIN, 10));
			tabsByName.put(groupKey, tabbedPane);
			
			// if this is the only container which has no parent
			if (groupKey.equalsIgnoreCase("ROOT")) add(tabbedPane);
			
			// if this container has parent
			else {
				JTabbedPane root = (JTabbedPane)tabsByName.get("ROOT");
				// The tab label keeps the group name as given, not the upper-case key.
				root.add(groupName, tabbedPane);
			}
		}
		
		// if tabbed-pane already exists
		else tabbedPane.add(tab.getTitle(), (Component)tab);
		
		// if tab is set, add to tabs
		if (tab != null) this.tabs.add(tab);
	}
	
	public final ArrayList getTabs() {
		return tabs;
	}

	@Override
  public final ActionMenu[] getMenus() {
	  return null;
  }

	@Override
  public final ToolBarProvider[] getToolBars() {
		// The info toolbar is provided only while listening.
		if (listening) return new ToolBarProvider[] { infoPanel };
		return null;
  }
}
