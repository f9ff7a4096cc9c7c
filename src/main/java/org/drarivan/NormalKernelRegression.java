/*
 * Builds a weighted kernel density over the whole source series on its last bar and plots the
 * density at each data point.
 */
package org.drarivan;

import java.util.Date;

/**
 * Kernel regression with normal kernels.
 */
public class NormalKernelRegression extends AbstractIndicator {

    private IndicatorParameter bandwidthAdjustmentFactor = new IndicatorParameter(DatasetTypes.doubleType, "Bandwidth Adjustment Factor", 1.0D);

    @Override
    protected final void doRefresh() {
    }

    @Override
    protected final void doCalculate() {

        // Runs only on the last bar; all dates are written in that one pass.
        if (getCurrentIndex() != getSource().getRowCount()-1) return;
        
        double factor = bandwidthAdjustmentFactor.getNumberValue().doubleValue();
        SeriesData series = PriceGenerator.extractSeries(getSource());
        
        Date[] dates  = series.getDates();
        double[] data = series.getValues();
        // Values are the kernel centers and extra values their weights, paired by index.
        double[] weights = series.getExtraValues();
        NormalDistribution2 kernelDistribution = new NormalDistribution2(0D, 1D);
        WeightedKernelDensity density = new WeightedKernelDensity(kernelDistribution, data, weights);
        // The density's own bandwidth is scaled by the factor, e.g. 0.5 halves it and 2 doubles
        // it.
        density.setBandwidth(factor * density.getBandwidth());

        for (int i = 0; i < data.length; i++) {
            // Each point's density is written at that point's date.
            setValueOn("Kernel Regression", dates[i], density.evaluate(data[i]));
        }
    }

    @Override
    public final String getName() {
        return "Normal Kernel Regression";
    }
}
