/*
 * Fits a polynomial of the configured order over a sliding window of bars and plots its value at
 * the current bar's time.
 */
package org.drarivan;

public class MovingRegression extends AbstractIndicator {
    
    /**
     * Both parameters are doubles truncated by intValue, e.g. 14.7 becomes 14.
     */
    private IndicatorParameter period = new IndicatorParameter(DatasetTypes.doubleType, "Period", 14);
    private IndicatorParameter order = new IndicatorParameter(DatasetTypes.doubleType, "Order", 2);
    
    @Override
    protected final void doRefresh() {
    }

    @Override
    protected final void doCalculate() {
        int n = period.getNumberValue().intValue();
        int k = order.getNumberValue().intValue();
    	
    	int first = getCurrentIndex()-(n-1);
    	int last = getCurrentIndex();
    	
    	// Bars without a full window are skipped: with period 14, index 12 gives first -1 and
    	// returns, while index 13 gives first 0.
    	if (first < 0) {
    		return;
    	}
    	
    	SeriesData series = PriceGenerator.extractSeriesRange(getSource(), null, first, last);
    	
    	PolynomialFit poly = new PolynomialFit(series.getValues(), series.getExtraValues(), k);
    	PolynomialFunction fit = poly.getFit();
    	
    	// The fit is evaluated at the current date in milliseconds.
    	setValue("Moving Regression", fit.evaluate(getDate().getTime()));
    }

    @Override
    public final String getName() {
        return "Moving Regression";
    }
}
