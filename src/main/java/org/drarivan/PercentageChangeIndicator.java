/*
 * Percentage change of the current value against the value period bars back, drawn as bars.
 */
package org.drarivan;

public class PercentageChangeIndicator extends AbstractIndicator {

	private IndicatorParameter periodParam = new IndicatorParameter(ValueTypeRegistry.longType, "Period", Integer.valueOf(1));


	@Override
	protected final void doRefresh() {
		addSeries("Percentage Change", PlotStyle.Bar);
	}


	@Override
	protected final void doCalculate() {
		int period = periodParam.getNumberValue().intValue();
		// With a period of 1, a current value of 110 against 100 gives (1.1 - 1) * 100 = 10.
		setValue("Percentage Change", ((getCurrentValue() / getValueAt(period) - 1.0D) * 100D));
	}


	@Override
	public final String getName() {
		return "Percentage Change";
	}

}
