/*
 * Computes the whole cycle series in one pass when the last bar is calculated.
 */
package org.drarivan;

import java.util.Date;

/**
 * Cyclical component of the Hodrick-Prescott filter: the data minus
 * the filtered trend.
 */
public class HodrickPrescottCycle extends AbstractIndicator {

    private IndicatorParameter lambda = new IndicatorParameter(DatasetTypes.doubleType, "lambda", 1600);

    @Override
    protected final void doRefresh() {
    }

    @Override
    protected final void doCalculate() {

        // Earlier bars do nothing; on the last bar the full series is filtered once with the
        // configured lambda.
        if (getCurrentIndex() != getSource().getRowCount()-1) return;
        
        double parameter = lambda.getNumberValue().doubleValue();
        SeriesData series = PriceGenerator.extractSeries(getSource());

        HodrickPrescottFilter2 filter = new HodrickPrescottFilter2(parameter);
        Date[] dates = series.getDates();
        double[] values = series.getExtraValues();
        double[] trend = filter.filter(series.getExtraValues());

        for (int i = 0; i < trend.length; i++) {
            // The cycle is value minus trend, e.g. 105 against a trend of 102 gives 3; the loop
            // covers as many indexes as the trend array holds.
            setValueOn("HP-Cycle", dates[i], values[i] - trend[i]);
        }
    }

    @Override
    public final String getName() {
        return "Hodrick-Prescott-Cycle";
    }
}
