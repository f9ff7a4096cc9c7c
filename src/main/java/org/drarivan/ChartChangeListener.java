package org.drarivan;

/**
*Updates the scroll bar of a ChartPanel2 when its chart changes.
*/
final class ChartChangeListener implements ChangeListener2
{
	private ChartPanel2 chartPanel;
	ChartChangeListener(ChartPanel2 chartPanel){this.chartPanel = chartPanel;}

	/**
	 * Any chart change re-syncs the scroll bar, while plain updates are ignored.
	 */
	public final void onChange(){this.chartPanel.updateScrollBar();}
	public final void onUpdate(){}
}
