/*
 * Fits a chosen theoretical distribution to a series and plots its quantiles against the empirical
 * quantiles at probabilities spaced 0.001 apart. A diagonal reference line and crosshair markers
 * at the fitted median are drawn over the points. analyze stores the series and name, and
 * onChanged reacts to a new distribution choice. Both call refresh, which needs at least two
 * observations and ends with an empty report.
 */
package org.drarivan;

import java.awt.Color;

/**
 * Plots empirical quantiles against the quantiles of a theoretical distribution
 */
public final class QQPlot extends AnalysisPanel implements SeriesAnalysis {
    
        // for storing data internally
    private double [] data = new double[0];
    private String name;
    
    /**
     * Constructor creates a new UI with the correct fields
     */
    public QQPlot(){
        super("Q-Q Plot", 1);
        final Distribution[] ddist = ChartLayout.createContinuousDistributions();
        addParameterOptions(0, "TQ", "Theoretical Quantiles", 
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
     * Refreshes the Q-Q Plot and the report
     */
    private void refresh(){
        if(data.length <= 1){
            getChartPanel().setChart(new MathChart());
            return;
        }
        
        final Distribution tdist = (Distribution)getParameterValue("TQ");
        tdist.fit(data);
        
        final XySeries qq = new XySeries("X=Quantiles of " + 
            tdist.name() + "   Y=Quantiles of " + name);
        final EmpiricalDistribution ed = new EmpiricalDistribution(data);
        
        // p grows by repeated addition of 0.001, so whether a point close to 1.0 is included
        // depends on floating-point rounding.
        double p = 0.001;
        while(p <= 1.0){
            final double xVal = ed.quantile(p);
            final double yVal = tdist.quantile(p);
            
            // Quantiles that are NaN or infinite at either end are dropped. The theoretical
            // quantile goes on the x axis and the empirical one on the y axis, as the title says,
            // although the empirical value is held in xVal.
            if(!Double.isNaN(xVal) && !Double.isInfinite(xVal) 
                && !Double.isNaN(yVal) && !Double.isInfinite(yVal))
                qq.add(yVal, xVal);
            
            p += 0.001;
        }
        
        final LineShape ls = new LineShape();
        
        final double min = tdist.quantile(0.001);
        final double max = tdist.quantile(0.999);
        final double med = tdist.quantile(0.5);

        // The line runs from (min, min) to (max, max) using the 0.1% and 99.9% theoretical
        // quantiles, so points on it show agreement between empirical and theoretical quantiles.
        ls.buildOutline(null, min, min, max, max);
        ls.setColor(Color.BLUE);
        
        final Annotation [] annotations = new Annotation[3];
        // The horizontal and vertical markers both sit at the fitted median, crossing on the
        // diagonal.
        annotations[0] = new LineMarker(med, LineOrientation.RANGE);
        annotations[1] = new LineMarker(med, LineOrientation.DOMAIN);
        annotations[2] = ls;
        
        final PlotItem [] plotItem = new PlotItem[1];
        plotItem[0] = new XYSeries(qq, new DotRenderer(), null);
        
        final Chart chart = new MathChart();
        chart.addDataset(plotItem, annotations, 0);
        getChartPanel().setChart(chart);
        
        final OutputPanel2 outputPanel = getOutputPanel();
        outputPanel.beginReport("Q-Q Plot");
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
