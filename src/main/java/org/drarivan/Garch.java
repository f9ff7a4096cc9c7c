/*
 * Fits a GARCH(p, q) model with a chosen error distribution to a series. It plots the squared
 * observations with the fitted conditional variance, the conditional standard deviation, and an
 * h-step forecast of both, then reports estimation tables. analyze stores the series and calls
 * refresh. onChanged resets the forecast horizon to 1 unless the horizon itself changed, then
 * refreshes tables and estimates again. The standardized residuals go to a ResidualAnalysis
 * instance that callers reach through getResidualAnalysis, and estimation settings come from the
 * options action placed on the panel's left side.
 */
package org.drarivan;

import java.awt.Color;

/**
 * User Interface for fitting a GARCH(p, q) model to data.
 */
public final class Garch extends AnalysisPanel implements SeriesAnalysis {
    
        // for setting estimation options
    private EstimationOptionsAction optionsAction
        = new EstimationOptionsAction();
    
        // for analysis of the standardized residuals
    private ResidualAnalysis residualAnalysis
        = new ResidualAnalysis();
    
        // store data internally
    private double [] data = new double[0];
    private String name;
    
        // registers the model and forecast parameters
    public Garch(){
        super("GARCH", 2);
        // Places the options action on the left side; refresh reads its current options at every
        // estimate.
        super.addToLeft(optionsAction);
        
        final Objective [] errorDist = new Objective[] {
            new NormalErrorDistribution(),
            new StudentTDistribution2(),
            new GeneralizedErrorDistribution()
        };
        
        // Group 0 holds the model orders and group 1 the error distribution and forecast horizon;
        // both orders start at 1.
        addParameterValue(0, "PP", "GARCH [p]", Long.valueOf(1L));
        addParameterValue(0, "QQ", "ARCH [q]", Long.valueOf(1L));
        addParameterOptions(1, "ED", "Error Distribution", 
            errorDist[0], errorDist);
        addParameterValue(1, "FS", "Forecast Sample", Long.valueOf(1L));
    }
    
    /**
     * Interface for SeriesAnalysis
     */
    @Override
    public final void analyze(final String name, final double [] data) {
        this.data = data;
        this.name = name;
        refresh();
    }
    
    /**
     * Resets the forecast sample and refreshes the output
     */
    @Override
    protected final void onChanged(final String key){
        // A change to the orders or the error distribution sets the horizon back to 1, so a
        // horizon chosen for the old model is not carried over. A change to FS itself keeps the
        // new value.
        if (!key.equalsIgnoreCase("FS")) getParameter("FS").setValue(Long.valueOf(1L), false);
        refreshTables();
        refresh();
    }

    
    /**
     * Estimates the model and plots the results
     */
    private void refresh() {
        final int p = getNumber("PP").intValue();
        final int q = getNumber("QQ").intValue();
        final int h = getNumber("FS").intValue();
        final Objective errorDist = (Objective) getParameterValue("ED");

        // A new model is built and estimated on every refresh, and nothing from an earlier fit is
        // kept.
        final GarchModel garch = new GarchModel(p, q, data);
        garch.estimate(errorDist, optionsAction.getOptions());
        final double [] variance = garch.getTransformedParameters();
        final double [] stdResiduals = garch.getStandardizedResiduals();
        
            // construct a variety of series for plots
        final XySeries series = new XySeries("Squared " + name);
        final XySeries varianceSeries = new XySeries(
            "Conditional Variance of " + name);
        final XySeries stdDevSeries = new XySeries(
            "Conditional Standard Deviation of " + name);
        // The loop runs to variance.length but also reads data[i], so the fitted variance must not
        // be longer than the data; x values run from 1.
        for (int i = 0; i < variance.length; i++){
            series.add(i + 1, 
                Math.pow(data[i], 2.0));
            varianceSeries.add(i + 1, 
                variance[i]);
            stdDevSeries.add(i + 1, 
                Math.sqrt(variance[i]));
        }
            
            // output standardized residuals
        residualAnalysis.analyze("Std. Residuals", stdResiduals);

            // output forecasts
        final XySeries varianceForecast = new XySeries(
            "Forecast of Variance");
        final XySeries stdDevForecast = new XySeries(
            "Forecast of Standard Deviation");
        
        final double [] forecast 
            = garch.forecast(h);
        
        // Forecast points continue the time axis after the fitted sample: with 100 fitted values
        // and h = 3 they sit at 101, 102 and 103. Each standard deviation forecast is the square
        // root of the matching variance forecast.
        for (int i = 0; i < forecast.length; i++){
            varianceForecast.add(i +
                1 + variance.length, forecast[i]);
            stdDevForecast.add(i +
                1 + variance.length, Math.sqrt(forecast[i]));
        }

            // plot squared series, conditional variance and forecasts
        final Chart chart = new MathChart();
        final PlotItem [] plotData = new PlotItem[3];
        plotData[0] = new XYSeries(series, new HistogramRenderer(), null);
        plotData[1] = new XYSeries(varianceSeries, new LineRenderer(), Color.RED);
        plotData[2] = new XYSeries(varianceForecast, new LineRenderer(), Color.BLUE);
        
        final PlotItem [] stdData = new PlotItem[2];
        stdData[0] = new XYSeries(stdDevSeries, new LineRenderer(), Color.RED);
        stdData[1] = new XYSeries(stdDevForecast, new LineRenderer(), Color.BLUE);

        chart.addDataset(plotData, null, 0);
        chart.addDataset(stdData, null, 1);
        getChartPanel().setChart(chart);
        
            // report estimation results using OutputPanel2
        final OutputPanel2 outputPanel = getOutputPanel();
        outputPanel.beginReport(name + " - GARCH(" + p + "," + q + ")");
        
        final EstimationOptions options = garch.getEstimationOptions();
        
        final ModelStatistics stat = garch.getStatistics();
        
        // The fit is judged against the squared data, with the parameter count taken as the number
        // of estimated values minus one.
        final Object [][] measures = ModelStatistics.regressionSummary(
            DesktopTabs.elementPow(data, 2.0),
            garch.deviationFromInitial(), 
            garch.getParameterValues().length - 1
        );

        // Tables appear only when the model supplies both options and statistics. A fit that did
        // not converge shows a warning, and its results are still reported.
        if (options != null && stat != null) {
            if (!options.isConverged())
                ErrorDialog.showWarning(
                    "GARCH: The convergence criterion was not met.");
        
            outputPanel.addTable(stat.zStatisticsTable(), true);
            outputPanel.addTable(measures, true, true);
            outputPanel.addTable(stat.getTable(), true, true);
            outputPanel.addTable(options.summaryTable(), true);
        }
        
        outputPanel.finishReport();
    }

    /**
     * Returns the analysis of the standardized residuals
     */
    public final ResidualAnalysis getResidualAnalysis() {
        // Returns the same instance that refresh fills, so its contents follow the latest
        // estimate.
        return residualAnalysis;
    }

}
