/*
 * Implemented by AbstractChartToolBar, whose refresh reselects the first tool button.
 */
package org.drarivan;

public interface Refreshable
{
	public void refresh();
}
