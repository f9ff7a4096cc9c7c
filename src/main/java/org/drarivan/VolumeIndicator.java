/*
 * Plots each bar's volume from the OHLCV volume column as a bar series.
 */
package org.drarivan;

public class VolumeIndicator extends PriceIndicator {

	@Override
	protected final void doRefresh() {
		addSeries("Volume", PlotStyle.Bar);
	}


	@Override
	protected final void doCalculate() {
		setValue("Volume", getVolume());
	}


	@Override
	public final String getName() {
		return "Volume";
	}
}
