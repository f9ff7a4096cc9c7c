/*
 * Applies a fractional difference of a user-set order to the stored series and plots the result as
 * a histogram against observation index. analyze and onChanged both go through refresh, which
 * rebuilds the output from the current order. The report it opens is finished without any tables.
 */
package org.drarivan;

/**
 * Applies a fractional difference filter to a series
 */
public final class FractionalDifferenceFilter extends AnalysisPanel implements SeriesAnalysis {
    
        // internal state
    private double[] data = new double[0];
    private String name;
    
        // registers the differencing order parameter
    public FractionalDifferenceFilter(){
        super("Fractional Difference Filter", 1);
        // The differencing order starts at 0.5 and can be fractional.
        addParameterValue(0, "ORD", "Differencing Order", 
            Double.valueOf(0.5));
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
        final double order = getNumber("ORD").doubleValue();
        
        final double [] time = new double[data.length];
        // This local hides the field, so from here on data is the filtered output while this.data
        // is still the input. time is sized from the input, so the output is expected to have the
        // same length.
        final double [] data = DesktopTabs.fractionalDifference(this.data, order);
        
        for (int i = 0; i < time.length; i++)
            time[i] = i + 1;
        
        final Chart chart = new MathChart();
        final XySeries output = new XySeries("Fractional Difference(" + 
            name + ")", time, data);
        
        final PlotItem [] item = new PlotItem[1];
        item[0] = new XYSeries(output, new HistogramRenderer(), null);
        
        chart.addDataset(item, null, 0);
        getChartPanel().setChart(chart);
        
            // generate report
        final OutputPanel2 outputPanel = getOutputPanel();
        outputPanel.beginReport(name + " - Fractional Difference");
        
        outputPanel.finishReport();
    }
}
