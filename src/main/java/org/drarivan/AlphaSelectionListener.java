/*
 * Turns a choice in the alpha menu into an opacity on the owning action.
 */
package org.drarivan;

/**
*Applies the alpha value chosen in the alpha menu.
*/
final class AlphaSelectionListener implements StatisticListener
{
	private SelectAlphaAction owner;

	AlphaSelectionListener(SelectAlphaAction owner){this.owner = owner;}

	public final void onStatistic(Statistics statistics)
	{
		Object value;
		value = statistics.getValue();

		// The labels map in order to 255, 191, 127 and 63. A value matching no label changes
		// nothing.
		if (value == this.owner.alphaLabels[0]) this.owner.setAlpha(255);
		if (value == this.owner.alphaLabels[1]) this.owner.setAlpha(191);
		if (value == this.owner.alphaLabels[2]) this.owner.setAlpha(127);
		if (value == this.owner.alphaLabels[3]) this.owner.setAlpha(63);

	}
}
