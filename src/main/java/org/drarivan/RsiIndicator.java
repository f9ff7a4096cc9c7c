/*
 * Relative strength index over a period, with buy and sell markers when the value crosses back out
 * of the configured zones.
 */
package org.drarivan;

public class RsiIndicator extends AbstractIndicator {

	private IndicatorParameter periodParam = new IndicatorParameter(ValueTypeRegistry.longType, "Period", Integer.valueOf(14));
	private IndicatorParameter buyZoneParam = new IndicatorParameter(ValueTypeRegistry.longType, "Buy Zone", Integer.valueOf(30));
	private IndicatorParameter sellZoneParam = new IndicatorParameter(ValueTypeRegistry.longType, "Sell Zone", Integer.valueOf(70));


	@Override
	protected final void doRefresh() {
		addHorizontalLine(50);
		addRangeBand(buyZoneParam.getNumberValue().intValue(), sellZoneParam.getNumberValue().intValue());
	}


	@Override
	protected final void doCalculate() {
		int period = periodParam.getNumberValue().intValue();
		String key = "RSI";
		double gains = 0.0d;
		double losses = 0.0d;
		for (int i = 0; i < period; i++) {
			// Each step compares a value with the value one bar earlier; a move of zero adds
			// nothing to either total.
			double dMove = getValueAt(i) - getValueAt(i + 1);
			if (dMove > 0.0d) {
				gains = gains + dMove;

			} else {
				losses = losses + Math.abs(dMove);
			}
		}
		double averageGains = gains / period;
		double averageLosses = losses / period;
		// With no losses, RS is infinite and RSI becomes 100; gains of 6 and losses of 2 give an
		// RS of 3 and an RSI of 75.
		double RS = averageGains / averageLosses;
		double RSI = 100.0d - (100.0d / (1.0d + RS));

		setValue(key, RSI);

		int buyZone = buyZoneParam.getNumberValue().intValue();
		int sellZone = sellZoneParam.getNumberValue().intValue();

		// A marker needs more than two stored RSI values; a buy marker also needs the RSI to rise
		// from below the buy zone to above it.
		if (getCount(key) > 2 && getPrevious(key) < buyZone && RSI > buyZone) {
			MarkerFactory.addBuyMarker(this, getDate(), RSI);
		}

		if (getCount(key) > 2 && getPrevious(key) > sellZone && RSI < sellZone) {
			MarkerFactory.addSellMarker(this, getDate(), RSI);
		}
	}


	@Override
	public final String getName() {
		return "RSI";
	}

}
