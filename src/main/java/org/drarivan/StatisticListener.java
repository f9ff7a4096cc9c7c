/*
 * Callback that receives a Statistics object whenever a ListenerPanel fires.
 */
package org.drarivan;

public interface StatisticListener {
	public abstract void onStatistic(Statistics statistics);
}
