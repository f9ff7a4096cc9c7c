/*
 * Computes the MACD line, its signal and the histogram for each date, and marks buys and sells
 * where the histogram changes sign.
 */
package org.drarivan;

public class MacdIndicator extends AbstractIndicator {

	private IndicatorParameter fastParam = new IndicatorParameter(ValueTypeRegistry.longType, "Fast", Integer.valueOf(12));
	private IndicatorParameter slowParam = new IndicatorParameter(ValueTypeRegistry.longType, "Slow", Integer.valueOf(26));
	private IndicatorParameter signalParam = new IndicatorParameter(ValueTypeRegistry.longType, "Signal", Integer.valueOf(9));


	@Override
	protected final void doRefresh() {
		addSeries("Histogram", PlotStyle.Bar);
		addHorizontalLine(0);
	}


	@Override
	protected final void doCalculate() {
		// The slow and fast EMAs read the default source; MACD is stored before the signal, which
		// is an EMA over the "MACD" series.
		double slow = createFunction("EMA", "Default", slowParam).evaluate("ema", getDate());
		double fast = createFunction("EMA", "Default", fastParam).evaluate("ema", getDate());
		double macd = fast - slow;
		setValue("MACD", macd);
		
		double signal = createFunction("EMA", "MACD", signalParam).evaluate("ema", getDate());
		double histogram = macd - signal;
		setValue("Signal", signal);
		setValue("Histogram", histogram);

		// The index check makes sure a previous histogram value exists. A previous value of -0.2
		// and a current value of 0.1 place a buy marker at the MACD value; a histogram of exactly
		// zero places no marker.
		if (getCurrentIndex() > 0 && getPrevious("Histogram") < 0 && histogram > 0)
			MarkerFactory.addBuyMarker(this, getDate(), macd);


		if (getCurrentIndex() > 0 && getPrevious("Histogram") > 0 && histogram < 0)
			MarkerFactory.addSellMarker(this, getDate(), macd);
			
	}


	@Override
	public final String getName() {
		return "MACD";
	}

}
