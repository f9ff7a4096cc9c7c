/*
 * Applies first-order exponential smoothing with a user-set alpha to a series. It plots the series
 * with its smoothed estimate on one panel and a residual histogram on another, then reports
 * estimation tables. analyze stores the series and name, onChanged reacts to either parameter, and
 * both call refresh. refresh builds a new smoother each time and writes the window size it used
 * back into the INIT parameter.
 */
package org.drarivan;

import java.awt.Color;

/**
 * First order exponential smoothing
 */
public final class EwmaFilter extends AnalysisPanel implements SeriesAnalysis {
    
        // internal state to determine type of chart to use
    private Renderer2 renderer;
    private double[] data = new double[0];
    private String name;
    
        // registers the filter parameters
    public EwmaFilter(){
        this(new LineRenderer());
    }
    private EwmaFilter(final Renderer2 renderer){
        super("EWMA Filter", 1);
        this.renderer = renderer;
        // Alpha starts at 0.2 and INIT at 0, which refresh treats as keeping the smoother's own
        // window.
        addParameterValue(0, "ALPH", "Alpha", Double.valueOf(0.2));
        addParameterValue(0, "INIT", "Observations to Initialize", 
            Double.valueOf(0.0));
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
    
    /**
     * Smooths the series and plots it with its residuals
     */
    private void refresh() {
        int init = getNumber("INIT").intValue();
        final double alpha = getNumber("ALPH").doubleValue();
        final ExponentialSmoother ewma = new ExponentialSmoother(alpha, data);
        // Only a nonzero INIT reconfigures the smoother; zero keeps the window the constructor
        // chose.
        if (init != 0) ewma.configure(alpha, init);
        // Writes back the window size actually used. If that size is nonzero, later refreshes find
        // INIT nonzero and pass it to configure.
        getParameter("INIT").setValue(Integer.valueOf(ewma.getWindowSize()), false);
        
            // plot series
        final double [] time = new double[data.length];
        // Residuals and estimates are plotted against times 1 to n, so both arrays are expected to
        // match the data length.
        final double [] residual = ewma.deviationFromInitial();
        final double [] estimate = ewma.getTransformedParameters();
        for (int i = 0; i < time.length; i++)
            time[i] = i + 1;
        
            // input and smoothed series
        final Chart chart = new MathChart();
        final XySeries smoothed = new XySeries(name + " EWMA(" + alpha + 
            ")", time, estimate);
        final XySeries residualSeries = new XySeries(name + "-EWMA Residuals(" + alpha + 
            ")", time, residual);
        final XySeries input = new XySeries(String.valueOf(name), time, data);
        
        final PlotItem [] item = new PlotItem[2];
        item[0] = new XYSeries(input, renderer, null);
        item[1] = new XYSeries(smoothed, new LineRenderer(), Color.RED);
        final PlotItem [] item2 = new PlotItem[1];
        item2[0] = new XYSeries(residualSeries, new HistogramRenderer(), null);
        chart.addDataset(item, null, 0);
        chart.addDataset(item2, null, 1);
        getChartPanel().setChart(chart);
            
            // generate report
        final OutputPanel2 outputPanel = getOutputPanel();
        outputPanel.beginReport(name + " - EWMA");
        
        final EstimationOptions options = ewma.getEstimationOptions();
        
        final ModelStatistics stat = ewma.getStatistics();
        
        // The summary compares the data with the residuals, using a parameter count of 1.
        final Object [][] measures = ModelStatistics.regressionSummary(
            data, residual, 1);

        // Tables are added only when the smoother supplies both options and statistics; otherwise
        // the report is opened and closed empty. A fit that did not converge still reports, after
        // a warning dialog.
        if (options != null && stat != null) {        
            if (!options.isConverged())
                ErrorDialog.showWarning(
                    "EWMA: The convergence criterion was not met.");
        
            outputPanel.addTable(stat.tStatisticsTable());
            outputPanel.addTable(measures, true, true);
            outputPanel.addTable(stat.getTable(), true, true);
            outputPanel.addTable(options.summaryTable());
        }
        
        outputPanel.finishReport();
    }
}
