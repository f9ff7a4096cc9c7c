/*
 * Computes Bollinger Bands for each date: a simple moving average plus and minus a multiple of the
 * standard deviation, with both measures taken over the same period and an optional middle band.
 */
package org.drarivan;

public class BollingerBandsIndicator extends AbstractIndicator {

	private IndicatorParameter periodParam = new IndicatorParameter(ValueTypeRegistry.longType, "Period", Integer.valueOf(20));
	private IndicatorParameter deviationsParam = new IndicatorParameter(ValueTypeRegistry.longType, "Deviations", Integer.valueOf(2));
	private IndicatorParameter showMiddleBand = new IndicatorParameter(ValueTypeRegistry.booleanType, "Show Moddle-Band", Boolean.valueOf(false));


	@Override
	protected final void doRefresh() {}


	@Override
	protected final void doCalculate() {
		// Both functions use periodParam, so the average and the deviation cover the same window;
		// an SMA of 100, a deviation of 2 and 2 deviations give bands of 104 and 96.
		double SMA = createFunction("SMA", "Default", periodParam).evaluate("sma", getDate());
		double STDEV = createFunction("Standard Deviation", "Default", periodParam).evaluate("Standard Deviation", getDate());
		double deviations = deviationsParam.getNumberValue().doubleValue();

		setValue("Upper-Band", SMA + STDEV * deviations);

		if (showMiddleBand.getBooleanValue())
			setValue("Moddle-Band", SMA);

		setValue("Lower-Band", SMA - STDEV * deviations);
	}


	@Override
	public final String getName() {
		return "Bollinger Bands";
	}

}
