package org.drarivan;

/**
*Abstract action class for allowing Chart Tool-Bar to have action button and the like.
*/
public abstract class ToolBarAction extends MenuAction
{
	private AbstractChartToolBar toolBar;

	/**
	 * Actions reach the chart view through this tool bar, and that view may be null.
	 */
	public ToolBarAction(AbstractChartToolBar toolBar){this.toolBar = toolBar;}

	public final AbstractChartToolBar getToolBar(){return this.toolBar;}
}
