/*
 * Plots R-squared between the values and extra values of a trailing window of period bars, with a
 * 0.5 line and bands at 0–0.3 and 0.7–1.
 */
package org.drarivan;

public class RSquared extends AbstractIndicator {
	
	private IndicatorParameter period = new IndicatorParameter(DatasetTypes.doubleType, "Period", 10);
	
    @Override
    protected final void doRefresh() {
    	addHorizontalLine(0.5D);
    	addRangeBand(0.0D, 0.3D);
    	addRangeBand(0.7D, 1.0D);
    }

    @Override
    protected final void doCalculate() {
        int n = period.getNumberValue().intValue();
    	
    	int first = getCurrentIndex()-(n-1);
    	int last = getCurrentIndex();
    	
    	// No value is written until the window is full: with period 10, the first value appears at
    	// index 9.
    	if (first < 0) {
    		return;
    	}
    	
    	SeriesData series = PriceGenerator.extractSeriesRange(getSource(), null, first, last);
    	double r2 = Statistics.rSquared(series.getValues(), series.getExtraValues());
    	
    	setValue("R-Squared", r2);
    }

    @Override
    public final String getName() {
        return "R-Squared";
    }
}
