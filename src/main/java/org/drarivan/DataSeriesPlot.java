package org.drarivan;

/**
 * Plots data versus time
 */
public final class DataSeriesPlot extends AnalysisPanel implements SeriesAnalysis {
    
        // internal state to determine type of chart to use
    private Renderer2 renderer;
    /**
     * Set once in the constructor and returned as the title; the name given to analyze only labels
     * the plotted series.
     */
    private String name;
    
    public DataSeriesPlot(){ this("Data"); }
    private DataSeriesPlot(final String name){
        this(name, new LineRenderer());
    }
    public DataSeriesPlot(
            final String name, 
            final Renderer2 cs){
        super(name, 0);
        this.name = name;
        this.renderer = cs;
    }
    
    /**
     * Plots the series against the observation index
     */
    @Override
    public final void analyze(final String name, final double [] data) {
        // X values are 1-based observation indices, so 3 observations plot at 1, 2 and 3.
        final double [] time = new double[data.length];
        for (int i = 0; i < time.length; i++)
            time[i] = i + 1;
        
            // plot data on chart 
        final Chart chart = new MathChart();
        
            // add dataset to the plot
            // dataset contains the following series
            // 0: data
        final PlotItem [] item = new PlotItem[1];
        // This name is the argument of analyze, which hides the field.
        XySeries input = new XySeries(name, time, data);
        item[0] = new XYSeries(input, renderer, null);
        chart.addDataset(item, null, 0);
        getChartPanel().setChart(chart);
    }
    
    /**
     * Returns the name of the plot
     */
    @Override
    public final String getTitle() {
        return name;
    }
}
