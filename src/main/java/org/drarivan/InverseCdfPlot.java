package org.drarivan;

import java.awt.Color;

/**
 * Creates empirical inverse cdf from a vector of data
 */
public final class InverseCdfPlot extends AnalysisPanel implements SeriesAnalysis {
    
        // for storing data internally
    private double [] data = new double[0];
    private String name;
    
    /**
     * Constructor creates a new UI with the correct fields
     */
    public InverseCdfPlot(){
        super("ICDF", 1);
        final Distribution[] ddist = ChartLayout.createContinuousDistributions();
        addParameterOptions(0, "TCD", "Theoretical Inverse Cumulative Distribution", 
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
     * Refreshes the inverse EDF Plot and the various tables
     */
    private void refresh(){
        // With zero or one observation no curves are drawn; an empty chart replaces the previous
        // one.
        if(data.length <= 1){
            getChartPanel().setChart(new MathChart());
            return;
        }
        
        final Distribution dist = (Distribution)
            getParameterValue("TCD");
        final EmpiricalDistribution empirical 
            = new EmpiricalDistribution(data);
        final XySeries tcd = new XySeries(dist.name() + 
            " ICDF");
        final XySeries edf = new XySeries(
            name + " " + empirical.name() + " ICDF");
        
        // The selected distribution is a shared instance from the constructor, so it is refitted
        // before any quantile is read.
        dist.fit(data);
        
        // 1001 probabilities from 0 to 1, each computed from i rather than summed, so i = 500
        // gives exactly 500 * 0.001.
        for(int i = 0; i <= 1000; i++){
            final double probability = i * 0.001;
            final double quantile = dist.quantile(probability);
            final double eQuantile = empirical.quantile(probability);
            
            // Probabilities at or near 0 and 1 can give infinite quantiles; such points are
            // dropped from each curve on their own.
            if(!Double.isNaN(quantile) && !Double.isInfinite(quantile))
                tcd.add(probability, quantile);
            if(!Double.isNaN(eQuantile) && !Double.isInfinite(eQuantile))
                edf.add(probability, eQuantile);
        }
        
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
        // The array reference is kept as passed; later parameter changes refresh from it.
        this.data = data;
        this.name = name;
        refresh();
    }
}
