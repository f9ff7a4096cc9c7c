/*
 * Exponential moving average of the current value, built on its own previous output.
 */
package org.drarivan;

public class ExponentialMovingAverage extends AbstractIndicator {

	private IndicatorParameter periodParam = new IndicatorParameter(ValueTypeRegistry.longType, "Period", Integer.valueOf(38));


	@Override
	protected final void doRefresh() {}


	@Override
	protected final void doCalculate() {
		double periods = periodParam.getNumberValue().doubleValue();
		// A period of 9 gives a multiplier of 0.2, so a previous value of 10 and a current value
		// of 12 yield 10.4.
		double multiplier = 2D / (periods + 1.0D);
		double current = getCurrentValue();
		double previous = current;

		// The first bar has no earlier EMA, so the EMA starts at that bar's value.
		if (getCurrentIndex() > 0)
			previous = getPrevious("EMA");

		setValue("EMA", previous + multiplier * (current - previous));
	}


	@Override
	public final String getName() {
		return "EMA";
	}

}
