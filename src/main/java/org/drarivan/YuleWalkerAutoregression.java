/*
 * Fits the AR model once, on the last bar, from the extra values of the source series and writes
 * its series at the matching dates.
 */
package org.drarivan;

import java.util.Date;

/**
 * Fits an autoregressive model of the configured order using the
 * <em>Yule-Walker-Equations</em> and plots the fitted values.
 */
public class YuleWalkerAutoregression extends AbstractIndicator {

    /**
     * Read through intValue as the AR order p.
     */
    private IndicatorParameter order = new IndicatorParameter(DatasetTypes.longType, "AR Order [p] ", 1);

    @Override
    protected final void doRefresh() {
    }

    @Override
    protected final void doCalculate() {
        if (getCurrentIndex() != getSource().getRowCount() - 1) return;

        int p = order.getNumberValue().intValue();

        SeriesData series = PriceGenerator.extractSeries(getSource());
        ArModel arModel = new ArModel(series.getExtraValues(), p, false);

        Date[] dates = series.getDates();
        double[] data = arModel.getTransformedParameters();

        // Indices below p are skipped, so the first p dates stay empty, e.g. the first date for p
        // 1.
        for (int i = p; i < data.length; i++) {
            setValueOn("AR", dates[i], data[i]);
        }
    }

    @Override
    public final String getName() {
        return "Autoregression [Yule-Walker]";
    }

}
