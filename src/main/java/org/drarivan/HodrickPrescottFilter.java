/*
 * Splits a series into a Hodrick-Prescott trend and the cyclical remainder. One panel shows the
 * series with the trend in red, and another shows the remainder as a histogram. analyze and
 * onChanged both call refresh, which rebuilds the filter from the current lambda each time. The
 * report is opened and closed with no tables.
 */
package org.drarivan;

import java.awt.Color;

/**
 * Splits a series into trend and cyclical components with the Hodrick-Prescott filter
 */
public final class HodrickPrescottFilter extends AnalysisPanel implements SeriesAnalysis {
    
        // internal state
    private double[] data = new double[0];
    private String name;
    
        // registers the smoothing parameter
    public HodrickPrescottFilter(){
        super("Hodrick-Prescott Filter", 1);
        // Lambda starts at 1600 and is stored as a whole number.
        addParameterValue(0, "LAM", "Lambda", Long.valueOf(1600L));
    }
    
    /**
     * Refreshes the panel
     */
    @Override
    protected final void onChanged(final String key){
        refresh();
    }

    /**
     * Stores the series and refreshes the output
     */
    @Override
    public final void analyze(final String name, final double [] data) {
        this.data = data;
        this.name = name;
        refresh();
    }
    

    private void refresh() {
        // Lambda is read as an int, so only whole values reach the filter and appear in the series
        // titles.
        final int lambda = getNumber("LAM").intValue();
        final HodrickPrescottFilter2 hp = new HodrickPrescottFilter2(lambda);
        
        final double [] time = new double[data.length];
        final double [] noise = new double[data.length];
        final double [] trend = hp.filter(data);
        
        for (int i = 0; i < time.length; i++){
            time[i] = i + 1;
            // The cyclical part is the data minus the trend: an observation of 10.0 with a trend
            // of 9.4 gives 0.6. The trend must be at least as long as the data.
            noise[i] = data[i] - trend[i];
        }
        
        final Chart chart = new MathChart();
        final XySeries smoothed = new XySeries(
            "HP Trend Component(" + name + ", lambda=" 
            + lambda + ")", time, trend);
        final XySeries residual = new XySeries(
            "HP Cyclical Component(" + name + ", lambda=" 
                + lambda + ")", time, noise);
        final XySeries input = new XySeries(String.valueOf(name), time, data);
        
        final PlotItem [] item = new PlotItem[2];
        item[0] = new XYSeries(input, new LineRenderer(), null);
        item[1] = new XYSeries(smoothed, new LineRenderer(), Color.RED);
        final PlotItem [] item2 = new PlotItem[1];
        item2[0] = new XYSeries(residual, new HistogramRenderer(), null);
        chart.addDataset(item, null, 0);
        chart.addDataset(item2, null, 1);
        getChartPanel().setChart(chart);
        
            // generate report
        final OutputPanel2 outputPanel = getOutputPanel();
        outputPanel.beginReport(name + " - Hodrick-Prescott Filter");
        
        outputPanel.finishReport();
    }
}
