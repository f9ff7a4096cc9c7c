/*
 * Momentum is the current value minus the value period bars back, plotted around a zero line.
 */
package org.drarivan;

public class MomentumIndicator extends AbstractIndicator {

	private IndicatorParameter periodParam = new IndicatorParameter(ValueTypeRegistry.longType, "Period", Integer.valueOf(5));


	@Override
	protected final void doRefresh() {
		addHorizontalLine(0);
	}


	@Override
	protected final void doCalculate() {
		int period = periodParam.getNumberValue().intValue();
		// With a period of 5, a current value of 105 and 100 five bars back give 5.
		setValue("Momentum", getCurrentValue() - getValueAt(period));
	}


	@Override
	public final String getName() {
		return "Momentum";
	}

}
