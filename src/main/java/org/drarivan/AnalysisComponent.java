/*
 * Tab content that recomputes from a SeriesSet and states the range of series counts it accepts.
 */
package org.drarivan;

public interface AnalysisComponent extends TabContent
{
	public void update(SeriesSet x);
	public int getMinDimension();
	public int getMaxDimension();
}
