/*
 * Plots the sample autocorrelations and partial autocorrelations of a series, or of its squared
 * values, against lag. A table lists Ljung-Box Q statistics and their chi-square tail
 * probabilities. analyze stores the possibly squared series and its name, and onChanged reruns the
 * work when the lag count changes. Both go through refresh, which clamps the lag count to the data
 * length before it sizes every array.
 */
package org.drarivan;

/**
 * Autocorrelation plot of given series.
 */
public final class Correlogram extends AnalysisPanel implements SeriesAnalysis{
    
        // store data internally
    private double [] data = new double[0];
    /**
     * Set once by the constructor; when true, analyze squares each value before storing it.
     */
    private boolean squaredSeries = false;
    private String name;

    public Correlogram(){ this("Correlogram");}
    public Correlogram(final String name){
        this(name, false);
    }
    public Correlogram(final String name, final boolean s){
        super(name, 1);
        squaredSeries = s;
        // Starts at 36 lags; refresh may lower this for short series.
        addParameterValue(0, "LAG", "Lags for autocorrelation", Long.valueOf(36L));
    }

    /**
     * Refreshes the plot when a parameter changes
     */
    @Override
    protected final void onChanged(final String key){
        refresh();
    }

    @Override
    public final void analyze(final String name, final double [] data){
        this.data = squaredSeries ? 
            DesktopTabs.elementPow(data, 2.0) : data;
        this.name = name;
        refresh();
    }
    
    private void refresh(){
        int lags = getNumber("LAG").intValue();

        // Clamps the lag count. Fewer than two points means no lags, and otherwise lags must stay
        // below the length: 10 points with 36 requested gives 9. An empty series keeps the
        // requested count.
        if (data.length < 2) lags = 0;
        if (data.length <= lags && data.length != 0) lags = data.length - 1;
        
        final Chart chart = new MathChart();
        final XySeries acf = new XySeries(name + " ACF ");
        final XySeries pacf = new XySeries(name + " PACF");
        // The loop reads entries 1 through lags of both arrays, so each must hold lags + 1 values;
        // entry 0 is neither plotted nor tabulated.
        final double [] gammas = Statistics.autocorrelations(data, lags);
        final double [] pgammas = Statistics.partialAutocorrelations(data, lags);
        final double [] time   = new double[lags];
        final double [] q      = new double[lags];
        final double [] pValue = new double[lags];
        // Approximate 95% band of ±1.96/sqrt(n): with 100 points it is ±0.196. It is drawn, with a
        // zero line, on both panels.
        final double ub = 1.96 / Math.sqrt(data.length);
        final double lb = -ub;

        for(int i = 1; i <= lags; i++){
            final int t = i;
            time[t - 1] = t;
            q[t - 1] = Statistics.ljungBoxStatistic(data, t);
            // The Q statistic at lag t is tested against a chi-square with t degrees of freedom.
            pValue[t - 1] = SidePanelListener.chiSquareTailProbability(t, q[t - 1]);
            acf.add(t, gammas[t]);
            pacf.add(t, pgammas[t]);
        }
        
        final PlotItem [] acfData = new PlotItem[1];

        acfData[0] = new XYSeries(acf, new HistogramRenderer(), null);
        
        final PlotItem [] pacfData = new PlotItem[1];
        
        pacfData[0] = new XYSeries(pacf, new HistogramRenderer(), null);

        final Annotation [] limits = new Annotation[3];
        limits[0] = new LineMarker(0.0, LineOrientation.RANGE);
        limits[1] = new LineMarker(ub, LineOrientation.RANGE);
        limits[2] = new LineMarker(lb, LineOrientation.RANGE);
        
        chart.addDataset(acfData, limits, 0);
        chart.addDataset(pacfData, limits, 1);
        getChartPanel().setChart(chart);
            
            // generate output for ACF plot
        final OutputPanel2 outputPanel = getOutputPanel();
        outputPanel.beginReport("Correlogram");
        
        // Row 0 is the header. Row i+1 takes time[i], q[i] and pValue[i] but gammas[i+1] and
        // pgammas[i+1], which matches the one-based correlation arrays.
        final Object[][] gammasTable = new Object[lags + 1][5];
        gammasTable [0][0] = "Lag";
        gammasTable [0][1] = "ACF";
        gammasTable [0][2] = "PACF";
        gammasTable [0][3] = "Q-Statistic";
        gammasTable [0][4] = "p-Value";
        
        for(int i = 0; i < gammasTable.length - 1; i++){
            gammasTable[i + 1][0] = (int) time[i] + "";
            gammasTable[i + 1][1] = gammas[i + 1];
            gammasTable[i + 1][2] = pgammas[i + 1];
            gammasTable[i + 1][3] = q[i];
            gammasTable[i + 1][4] = pValue[i];
        }
        outputPanel.addTable(gammasTable, true, true);
        outputPanel.finishReport();
    }
}
