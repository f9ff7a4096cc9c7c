/*
 * Fits the selected data slice with PowerLawFit, records statistics for the fit through
 * computeStats with order 2, and returns the fit as the curve.
 */
package org.drarivan;

/**
 * The PotentialRegression class implements a potential regression indicator.
 *
 */
public class PotentialRegression extends RegressionIndicator {

    public PotentialRegression() {
        super("PotentialRegression", "Potential Regression");
    }

    @Override
    protected final DensityEstimator createFit(XYDataset dataset, int offset, int count) {
        SeriesArrays arrs = new SeriesArrays(dataset, offset, count);
        DensityEstimator e = new PowerLawFit(arrs.getXValues(), arrs.getYValues()).getFit();
        computeStats(arrs.getXValues(), arrs.getYValues(), e, 2);
        return e;
    }
}
