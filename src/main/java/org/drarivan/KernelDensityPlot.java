/*
 * Estimates the density of a series with a chosen kernel and bandwidth and overlays the density of
 * a chosen theoretical distribution fitted to the same data. A second panel can add both
 * cumulative curves. analyze rebuilds the kernel and distribution choices around the new data,
 * sets the bandwidth from the first kernel, then plots. onChanged resets the bandwidth to the
 * Silverman value when the kernel changes and replots, showing any exception in an error dialog.
 * plot reads all four parameters, so analyze must have filled the option lists before any plot of
 * more than one observation.
 */
package org.drarivan;

import java.awt.Color;

/**
 * Plots a kernel density estimate and superimposes the pdf of a fitted distribution
 */
public final class KernelDensityPlot extends AnalysisPanel implements SeriesAnalysis {
    
        // internal state
    private double [] data = new double[0];
    private String name;
    
        // registers the kernel and distribution parameters
    public KernelDensityPlot(){
        this("Kernel Density");
    }
    private KernelDensityPlot(final String name){
        super(name, 2);
        // KERN and TDIS start with null values; analyze fills their options only once the data has
        // more than one point.
        addParameterValue(0, "KERN", "Kernel", null);
        addParameterValue(0, "BWID", "Bandwidth [Default: Silverman]", 
            Double.valueOf(0.0));
        addParameterValue(1, "CDIS", "Cumulative Distribution Function", 
            Boolean.valueOf(false));
        addParameterValue(1, "TDIS", "Theoretical Distribution", null);
    }
    
    /**
     * Stores the series and rebuilds the kernel and distribution choices
     */
    @Override
    public final void analyze(final String name, final double [] data) {
        this.data = data;
        this.name = name;
        
        // With one or no observation the options and bandwidth stay as they were, and plot just
        // clears the chart.
        if(data.length > 1){
            final EmpiricalDistribution ed = new EmpiricalDistribution(data);
            final Distribution[] ddist = ChartLayout.createKernels();
            final KernelDensity[] kern = new KernelDensity[ddist.length];
            
            // Every kernel wraps the same empirical distribution, so all choices describe the
            // current series.
            for(int i = 0; i < ddist.length; i++)
                kern[i] = new KernelDensity(ed, ddist[i]);
            
            final Distribution [] cdist = ChartLayout.createContinuousDistributions();
            
            getParameter("KERN").setOptions(kern);
            getParameter("TDIS").setOptions(cdist);
            getParameter("KERN").setValue(kern[0], false);
            getParameter("TDIS").setValue(cdist[0], false);
            
            // The starting bandwidth is what the first kernel reports, which the parameter label
            // calls the Silverman default.
            final Double silverBandwidth = Double.valueOf(kern[0].getBandwidth());
            getParameter("BWID").setValue(silverBandwidth, false);
        }
        plot();
    }
    
    /**
     * Resets the bandwidth when the kernel changes and replots
     */
    @Override
    protected final void onChanged(final String key){
        try{
            if(key.equalsIgnoreCase("KERN")){
                final KernelDensity kern = (KernelDensity)
                    getParameterValue("KERN");
                // Only a kernel change resets BWID; changes to the bandwidth, distribution or cdf
                // flag keep the user's bandwidth.
                getParameter("BWID").setValue(Double.valueOf(kern.silvermanBandwidth()), false);
            }
            
            plot();
        }catch(Exception e){
            ErrorDialog.showError(e, 
                "Unable to change parameter");
        }
    }
    
    /**
     * Plots the kernel density and the theoretical distribution
     */
    private void plot() {
        if(data.length <= 1){
            getChartPanel().setChart(new MathChart());
            return;
        }
        
        final double bandwidth = getNumber("BWID").doubleValue();
        final boolean cdfInclude = getBoolean("CDIS");
        final KernelDensity kerned = (KernelDensity)getParameterValue("KERN");
        final Distribution tdist = (Distribution)getParameterValue("TDIS");
        
        // The typed bandwidth replaces the kernel's own before any density is evaluated, and the
        // distribution is refitted on every plot.
        kerned.setBandwidth(bandwidth);
        tdist.fit(data);
        
        final XySeries probKern = new XySeries(name + " Kernel" + " PDF");
        final XySeries cumulKern = new XySeries(name + " Kernel" + " CDF");
        final XySeries probTDist = new XySeries(tdist.name() + 
            " PDF");
        final XySeries cumulTDist = new XySeries(tdist.name() + 
            " CDF");
        
        // The grid spans the data range in 1000 steps, so both curves are evaluated at the same
        // 1001 x values; a range of 0 to 5 gives steps of 0.005.
        double min = kerned.getData().getRange().getMin();
        double max = kerned.getData().getRange().getMax();
        
        double granularity = (max - min) / 1000.0;
        double x = min;
        for(int i = 0; i <= 1000; i++){
            final double probk = kerned.density(x);
            final double probt = tdist.density(x);
            
            if(!Double.isNaN(probk) && !Double.isInfinite(probk))
                probKern.add(x, probk);
            if(!Double.isNaN(probt) && !Double.isInfinite(probt))
                probTDist.add(x, probt);
            
            // Cdf points are gathered only when requested, and the second dataset is added to the
            // chart only in that case.
            if(cdfInclude){
                final double cumulk = kerned.cdf(x);
                final double cumult = tdist.cdf(x);
                
                if(!Double.isNaN(cumulk) && !Double.isInfinite(cumulk))
                    cumulKern.add(x, cumulk);
                if(!Double.isNaN(cumult) && !Double.isInfinite(cumult))
                    cumulTDist.add(x, cumult);
            }
            x += granularity;
        }
        
        final Chart chart = new MathChart();
        final PlotItem [] plotData = new PlotItem[2];
        final PlotItem [] cumuData = new PlotItem[2];
        
        plotData[0] = new XYSeries(probKern, new LineRenderer(), new Color(200, 0, 0));
        plotData[1] = new XYSeries(probTDist, new LineRenderer(), new Color(0, 0, 200));

        cumuData[0] = new XYSeries(cumulKern, new LineRenderer(), new Color(200, 0, 0));
        cumuData[1] = new XYSeries(cumulTDist, new LineRenderer(), new Color(0, 0, 200));
        
        chart.addDataset(plotData, null, 0);
        if(cdfInclude) chart.addDataset(cumuData, null, 1);
        getChartPanel().setChart(chart);
        
            // get the output panel to fill up
        final OutputPanel2 outputPanel = getOutputPanel();
        outputPanel.beginReport(name + " - Kernel Density Estimation");
        ChartLayout.addDistributionTable(outputPanel, tdist);
        outputPanel.finishReport();
    }
}
