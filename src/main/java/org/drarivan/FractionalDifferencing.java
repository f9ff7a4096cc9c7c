/*
 * Fractionally differences the extra values of the source series with order d and plots the result
 * as bars.
 */
package org.drarivan;

import java.util.Date;

public class FractionalDifferencing extends AbstractIndicator {
	
	private IndicatorParameter order = new IndicatorParameter(DatasetTypes.doubleType, "Order", 0.5D);
	
    @Override
    protected final void doRefresh() {
    	addSeries("Fractional Difference", PlotStyle.Bar);
    }

    @Override
    protected final void doCalculate() {

        // Work happens once, on the last bar, where the whole series is extracted and every date
        // is written at once; earlier calls return immediately.
        if (getCurrentIndex() != getSource().getRowCount()-1) return;
        
    	double d = order.getNumberValue().doubleValue();
        SeriesData series = PriceGenerator.extractSeries(getSource());

    	Date[] dates = series.getDates();
        double[] values = series.getExtraValues();
        double[] output = DesktopTabs.fractionalDifference(values, d);

        // Output index i is written at dates[i], so the output is expected to be no longer than
        // the dates array.
        for (int i = 0; i < output.length; i++) {
            setValueOn("Fractional Difference", dates[i], output[i]);
        }
    }
    
    @Override
    public final String getName() {
        return "Fractional Differencing";
    }
}
