/*
 * Fits the same sliding-window polynomial as MovingRegression but plots its derivative at the
 * current bar. A zero line marks a flat slope.
 */
package org.drarivan;

public class MovingRegressionSlope extends AbstractIndicator {
    
    private IndicatorParameter period = new IndicatorParameter(DatasetTypes.doubleType, "Period", 14);
    private IndicatorParameter order = new IndicatorParameter(DatasetTypes.doubleType, "Order", 2);
    
    @Override
    protected final void doRefresh() {
    	addHorizontalLine(0.0D);
    }

    @Override
    protected final void doCalculate() {
        int n = period.getNumberValue().intValue();
        int k = order.getNumberValue().intValue();
    	
    	// With period n the window covers the current bar and the n-1 before it; earlier bars
    	// return without a value.
    	int first = getCurrentIndex()-(n-1);
    	int last = getCurrentIndex();
    	
    	if (first < 0) {
    		return;
    	}
    	
    	SeriesData series = PriceGenerator.extractSeriesRange(getSource(), null, first, last);
    	
    	PolynomialFit poly = new PolynomialFit(series.getValues(), series.getExtraValues(), k);
    	PolynomialFunction fit = poly.getFit();
    	PolynomialFunction deriv = fit.getDerivative();
    	
    	// The derivative is taken against millisecond time, so it is multiplied by 100000000 to a
    	// readable size, e.g. 2e-8 per millisecond plots as 2.
    	setValue("Moving Regression Slope", deriv.evaluate(getDate().getTime())*100000000);
    }

    @Override
    public final String getName() {
        return "Moving Regression Slope";
    }
}
