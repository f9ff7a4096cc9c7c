/*
 * Tab contract: a title and a chart panel, which may be null.
 */
package org.drarivan;

public interface TabContent {
	public String getTitle();
	public ChartPanel2 getChartPanel();
}
