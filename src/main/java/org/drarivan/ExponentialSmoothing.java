/*
 * Computes the smoothed value bar by bar, reading its own previous output back from the chart
 * series.
 */
package org.drarivan;

/**
 * Simple Exponential Smoothing with a fixed lambda:
 * <code>Exp(t) = a * X(t) + (1-a) * Exp(t-1)</code>.
 */
public class ExponentialSmoothing extends AbstractIndicator {

    private IndicatorParameter lambda = new IndicatorParameter(DatasetTypes.doubleType, "Lambda", 0.2D);

    @Override
    protected final void doRefresh() {
    }

    @Override
    protected final void doCalculate() {
        String seriesID = "Exponential Smoothing";
        double a = lambda.getNumberValue().doubleValue();
        // The first bar seeds the recursion with its own value, and later bars read the previous
        // bar's stored output, so bars must be calculated in ascending order. E.g. a 0.2, previous
        // 10 and current 15 give 0.2·15 + 0.8·10 = 11.
        double lastValue = (getCurrentIndex() == 0 ? getCurrentValue() : evaluate(seriesID, getDateAt(1)));

        // Recursive equation (IIR filter)
        double newValue = a * getCurrentValue() + (1 - a) * lastValue;
        
        setValue(seriesID, newValue);
    }

    @Override
    public final String getName() {
        return "Exponential Smoothing";
    }
}
