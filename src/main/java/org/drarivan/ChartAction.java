/*
 * Base for menu actions that act on one ChartPanel and its model.
 */
package org.drarivan;

/**
*Base action bound to a chart view.
*/
public abstract class ChartAction extends MenuAction
{
	private ChartPanel chartView;
	public ChartAction(ChartPanel chartView){this.chartView = chartView;}
	public final Chart getChart(){return this.chartView.getModel();}

	public final ChartPanel getChartView(){return this.chartView;}

	/**
	 * Returns the current tool only when it is a CursorTool, else null, so callers must check for
	 * null.
	 */
	protected final CursorTool getSelectedItem()
	{
		ChartMouseHandler interaction = this.chartView.getInteraction();
		if (interaction.getTool() instanceof CursorTool) return ((CursorTool) interaction.getTool());
		return null;
	}
}
