/*
 * Stochastic oscillator: %K places the close between the lowest low and the highest high of the
 * last K bars, and %D is an SMA of %K.
 */
package org.drarivan;

public class StochasticOscillatorIndicator extends PriceIndicator {

	private IndicatorParameter kPeriodParam = new IndicatorParameter(ValueTypeRegistry.longType, "%K-Period", Integer.valueOf(5));
	private IndicatorParameter dPeriodParam = new IndicatorParameter(ValueTypeRegistry.longType, "%D-Period", Integer.valueOf(3));


	@Override
	protected final void doRefresh() {
		addHorizontalLine(50);
		addRangeBand(30, 70);
	}


	@Override
	protected final void doCalculate() {
		int K_Period = kPeriodParam.getNumberValue().intValue();
		int D_Period = dPeriodParam.getNumberValue().intValue();

		// Both extremes start from getValueForKey and are then scanned over offsets 0 to K-1.
		double lowest = getValueForKey(OhlcvBar.lowColumn);
		for (int i = 0; i < K_Period; i++) {
			if (getValueForKeyAt(OhlcvBar.lowColumn, i) < lowest) {
				lowest = getValueForKeyAt(OhlcvBar.lowColumn, i);
			}
		}


		double highest = getValueForKey(OhlcvBar.highColumn);
		for (int i = 0; i < K_Period; i++) {
			if (getValueForKeyAt(OhlcvBar.highColumn, i) > highest) {
				highest = getValueForKeyAt(OhlcvBar.highColumn, i);
			}
		}

		// A lowest low of 90, a highest high of 110 and a close of 105 give a %K of 75.
		double K = ((getClose() - lowest) / (highest - lowest)) * 100.0d;
		setValue("%K", K);

		// %K is stored first, and %D averages the "%K" series over D_Period values.
		double D = createFunction("SMA", "%K", Integer.valueOf(D_Period)).evaluate("sma", getDate());
		setValue("%D", D);
	}


	@Override
	public final String getName() {
		return "Stochastic Oscillator";
	}

}
