/*
 * Draws the empirical cumulative distribution of the stored series next to the cumulative
 * distribution of a theoretical distribution chosen by the user and fitted to the same data. It
 * then reports the fitted distribution and a Kolmogorov table. analyze stores the series and its
 * name and calls refresh, and onChanged calls refresh again when the distribution choice changes,
 * so both paths redraw from the same two fields. refresh needs at least two observations; with
 * fewer it shows an empty chart.
 */
package org.drarivan;

import java.awt.Color;

/**
 * Creates empirical cdf from a vector of data
 */
public final class CdfPlot extends AnalysisPanel implements SeriesAnalysis {
    
        // for storing data internally
    private double [] data = new double[0];
    /**
     * Stays null until analyze runs, so a refresh before that sees only the empty data array and
     * stops at the length check.
     */
    private String name;
    
    /**
     * Constructor creates a new UI with the correct fields
     */
    public CdfPlot(){
        super("CDF", 1);
        final Distribution[] ddist = ChartLayout.createContinuousDistributions();
        // The first continuous distribution is the default selection, and the whole array is the
        // list of choices offered.
        addParameterOptions(0, "TCD", "Theoretical Cumulative Distribution", 
            ddist[0], ddist);
    }
    
    /**
     * Refreshes the panel
     */
    @Override
    protected final void onChanged(final String key){
        refresh();
    }

    /**
     * Refreshes the EDF Plot and the various tables
     */
    private void refresh(){
        // With zero or one observation no curves are drawn: the chart is replaced by an empty one
        // and the report is left untouched.
        if(data.length <= 1){
            getChartPanel().setChart(new MathChart());
            return;
        }
        
        final EmpiricalDistribution empirical 
            = new EmpiricalDistribution(data);
        final XySeries edf = new XySeries(
            name + " " + empirical.name() + " CDF");
        
        // Each observation becomes a point at its own empirical cdf value, so the step function is
        // drawn as a line through those points.
        for(int i = 0; i < empirical.size(); i++){
            final double x = empirical.observation(i);
            edf.add(x, empirical.cdf(x));
        }
        
        final Distribution dist = (Distribution)
            getParameterValue("TCD");
        final XySeries tcd = new XySeries(dist.name() + 
            " CDF");
        
        // Fitting changes the selected distribution object itself, so the range and cdf used below
        // reflect the current series; the same instance is reused across refreshes.
        dist.fit(data);
        
        double min = dist.getRange().getMin();
        double max = dist.getRange().getMax();
        
        // The range is split into 1000 steps, so the loop's 1001 points run from min toward max;
        // for example min 0 and max 10 give steps of 0.01. Non-finite cdf values are skipped
        // rather than plotted.
        double granularity = (max - min) / 1000.0;
        double x = min;
        
        for(int i = 0; i <= 1000; i++){
            final double probability = dist.cdf(x);
            if(!Double.isNaN(probability) && !Double.isInfinite(probability))
                tcd.add(x, probability);
            
            x += granularity;
        }
        
        // Red is the empirical curve and blue the theoretical one; both go into dataset 0, so they
        // share one axis.
        final PlotItem [] plotData = new PlotItem[2];
        plotData[0] = new XYSeries(edf, new LineRenderer(), new Color(200, 0, 0));
        plotData[1] = new XYSeries(tcd, new LineRenderer(), new Color(0, 0, 200));
        
        Chart chart = new MathChart();
        chart.addDataset(plotData, null, 0);
        getChartPanel().setChart(chart);
        
            // get the output panel to fill up
        final OutputPanel2 outputPanel = getOutputPanel();
        outputPanel.beginReport(name + " - CDF");
        ChartLayout.addDistributionTable(outputPanel, dist);
        ChartLayout.addKolmogorovTable(outputPanel, empirical, dist);
        outputPanel.finishReport();
    }
    
    /**
     * Listens for messages from the data model when the data is
     * changed.
     */
    @Override
    public final void analyze(final String name, final double [] data){
        this.data = data;
        this.name = name;
        refresh();
    }
}
