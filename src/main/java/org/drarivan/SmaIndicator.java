/*
 * Simple moving average of the last period values, the current one included.
 */
package org.drarivan;

public class SmaIndicator extends AbstractIndicator {

	private IndicatorParameter periodParam = new IndicatorParameter(ValueTypeRegistry.longType, "Period", Integer.valueOf(38));

	@Override
	protected final void doRefresh() {}


	@Override
	protected final void doCalculate() {
		int period = periodParam.getNumberValue().intValue();
		double sum = 0.0d;
		// A period of 3 over the values 10, 11 and 12 sums to 33 and gives 11.
		for (int i = 0; i < period; i++) {
			sum += getValueAt(i);
		}
		double sma = sum / period;

		setValue("SMA", sma);
	}


	@Override
	public final String getName() {
		return "SMA";
	}
}
