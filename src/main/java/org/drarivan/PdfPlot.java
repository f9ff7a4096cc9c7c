/*
 * Draws a histogram of the stored series with a user-set bin width, scaled to relative frequency
 * if chosen. It reports moments, descriptive statistics and a Jarque-Bera normality test. analyze
 * stores the series and name and resets the bin width with the one-argument setValue, drawing
 * nothing itself. All drawing and reporting happen in onChanged.
 */
package org.drarivan;

/**
 * Plots a histogram of a vector of data with descriptive statistics
 */
public final class PdfPlot extends AnalysisPanel implements SeriesAnalysis {
    
        // for storing data internally
    private double [] data = new double[0];
    private String name;
    
    /**
     * Constructor creates a new UI with the correct fields
     */
    public PdfPlot(){
        super("PDF", 1);
        // The starting width of 1.0 is replaced by the Freedman-Diaconis width at each analyze.
        addParameterValue(0, "BINW", "Bin width [Default: Freedman-Diaconis]",
            Double.valueOf(1.0));
        addParameterValue(0, "SCAL", "Relative Frequency", 
            Boolean.valueOf(true));
    }
    
    /**
     * Refreshes the panel
     */
    @Override
    protected final void onChanged(final String key){
        // Fewer than two observations give an empty chart and leave the report as it was.
        if(data.length <= 1){
            getChartPanel().setChart(new MathChart());
            return;
        }
        
        final double binWidth = getNumber("BINW").doubleValue();
        final boolean scale = getBoolean("SCAL");
        final MathChart chart = new MathChart();
        final HistogramSeries hist = new HistogramSeries(scale);
        
        hist.getIdentifier().setShortDescription(name + " Histogram");
        hist.loadHistogram(data, binWidth);
        
        final PlotItem [] plotData = new PlotItem[1];
        plotData[0] = new IntervalSeries(hist, new HistogramRenderer(), null);
        
        chart.addDataset(plotData, null, 0);
        getChartPanel().setChart(chart);
        
        if(data.length == 0) return;
        
        final OutputPanel2 outputPanel = getOutputPanel();
        outputPanel.beginReport(name + " - PDF");
        
        final double second = Statistics.moment(data, 2);
        final double third = Statistics.moment(data, 3);
        final double fourth = Statistics.moment(data, 4);
        final double skewness = Statistics.skewness(data);
        final double kurtosis = Statistics.kurtosis(data);
        final double jb = SidePanelListener.jarqueBera(data);
        // The Jarque-Bera statistic is tested against a chi-square with 2 degrees of freedom.
        final double pValue = SidePanelListener.chiSquareTailProbability(2, jb);
        
        // Each row holds two statistic/value pairs. The blank row separates descriptive statistics
        // from the shape tests, and the non-breaking spaces indent the p-value label under
        // Jarque-Bera.
        final Object[][] table = new Object[][]{
            {"Statistic", "Value", "Statistic", "Value"},
            {"Observations", Integer.valueOf(data.length), "Second Moment", Double.valueOf(second)},
            {"Mean", Double.valueOf(Statistics.mean(data)), "Third Moment", Double.valueOf(third)},
            {"Median", Double.valueOf(Statistics.quantile(data, 0.5)), "Fourth Moment", Double.valueOf(fourth)},
            {"Minimum", Double.valueOf(Statistics.min(data)), "Variance", Double.valueOf(Statistics.variance(data))},
            {"Maximum", Double.valueOf(Statistics.max(data)), "Standard Deviation", Double.valueOf(Statistics.stdDev(data))},
            {"", "", "", ""},
            {"Skewness", Double.valueOf(skewness), "Jarque-Bera Test", Double.valueOf(jb)},
            {"Kurtosis", Double.valueOf(kurtosis), "&nbsp;&nbsp; p-value", Double.valueOf(pValue)}
        };
        
        outputPanel.addTable(table, true);
        outputPanel.finishReport();
    }
    
    /**
     * Listens for messages from the data model when the data is
     * changed and resets the bin width.
     */
    @Override
    public final void analyze(final String name, final double [] data){
        this.data = data;
        this.name = name;
        // The bin width is recomputed from the new data rather than kept from the previous series.
        getParameter("BINW").setValue(
            Double.valueOf(Histogram.freedmanDiaconisWidth(data)));
    }
}
