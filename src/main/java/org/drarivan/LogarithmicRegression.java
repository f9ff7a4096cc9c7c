/*
 * Fits the selected slice of a dataset with LogRegression, lets computeStats record statistics for
 * that fit with order 2, and returns the fit as the indicator's curve.
 */
package org.drarivan;

/**
 * The LogarithmicRegression class implements a logarithmic regression indicator.
 *
 */
public class LogarithmicRegression extends RegressionIndicator {

    public LogarithmicRegression() {
        super("LogarithmicRegression", "Logarithmic Regression");
    }

    @Override
    protected final DensityEstimator createFit(XYDataset dataset, int offset, int count) {
        SeriesArrays arrs = new SeriesArrays(dataset, offset, count);
        LogRegression logRegr = new LogRegression(arrs.getXValues(), arrs.getYValues());
        DensityEstimator e = logRegr.getFit();
        final int order = 2;
        computeStats(arrs.getXValues(), arrs.getYValues(), e, order);
        return e;
    }
}
