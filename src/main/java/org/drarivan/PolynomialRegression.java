/*
 * Fits a polynomial to the selected data slice with the order taken from the Order attribute,
 * which starts at 3, and passes the same order to computeStats before returning the fitted curve.
 */
package org.drarivan;

/**
 * The PolynomialRegression class implements a polynomial regression indicator.
 *
 */
public class PolynomialRegression extends RegressionIndicator {

    public PolynomialRegression() {
        super("PolynomialRegression", "Polynomial Regression");
        setAttribute("Order", new AttributeValue(ValueTypeRegistry.longType, "Order", 3L));
    }

    @Override
    protected final DensityEstimator createFit(XYDataset dataset, int offset, int count) {
        SeriesArrays arrs = new SeriesArrays(dataset, offset, count);
        PolynomialFit prr = new PolynomialFit(arrs.getXValues(), arrs.getYValues(), (int) getOrder());
        PolynomialFunction curve = prr.getFit();
        computeStats(arrs.getXValues(), arrs.getYValues(), curve, (int) getOrder());
        return curve;
    }

    /**
     * The attribute holds a Long, while the fit and computeStats take an int, so callers cast it
     * down.
     */
    private long getOrder() {
        return (Long) getAttribute("Order", 3);
    }
    
}
