/*
 * Filters the whole source series once, on its last bar, with the configured lambda and writes the
 * trend value at each date.
 */
package org.drarivan;

import java.util.Date;

/**
 * Trend component of the Hodrick-Prescott filter.
 */
public class HodrickPrescottTrend extends AbstractIndicator {

    private IndicatorParameter lambda = new IndicatorParameter(DatasetTypes.doubleType, "lambda", 1600);

    @Override
    protected final void doRefresh() {
    }

    @Override
    protected final void doCalculate() {

        // Returning on every other bar keeps the full filter from being re-run for each row.
        if (getCurrentIndex() != getSource().getRowCount()-1) return;
        
        double parameter = lambda.getNumberValue().doubleValue();
        SeriesData series = PriceGenerator.extractSeries(getSource());

        HodrickPrescottFilter2 filter = new HodrickPrescottFilter2(parameter);
        Date[] dates = series.getDates();
        double[] trend = filter.filter(series.getExtraValues());

        for (int i = 0; i < trend.length; i++) {
            // The extra values are filtered, and trend[i] is written at dates[i] for every index
            // of the trend.
            setValueOn("HP-Trend", dates[i], trend[i]);
        }
    }

    @Override
    public final String getName() {
        return "Hodrick-Prescott-Trend";
    }
}
