package org.drarivan;

public final class ResidualAnalysis extends AnalysisGroup {

	/**
	 * Creates the residual analysis group.
	 */
	public ResidualAnalysis() {
		super("Residual Analysis");
		
		// The tab order here is the order in which AnalysisGroup.analyze runs the analyses.
		addTabs(new SeriesAnalysis[]{
				new DataSeriesPlot("Residuals", new HistogramRenderer())
			});

		// Create distribution analyses
		
		addTabs(new SeriesAnalysis[]{
			new Correlogram("ACF of Residuals", false)
		});

		addTabs(new SeriesAnalysis[]{
			new Correlogram("ACF of Squared Residuals", true)
		});

		addTabs(new SeriesAnalysis[]{
			new PdfPlot()
		});

		addTabs(new SeriesAnalysis[]{
			new CdfPlot()
		});
		
		addTabs(new SeriesAnalysis[]{
			new QQPlot()
		});
	}

	/**
	 * Performs analysis on a data series.
	 * @param series Name of the series
	 * @param data Data series
	 */
	@Override
	public final void analyze(String series, double[] data) {
		super.analyze(series, data);
		// The title is set after all tabs have run, naming the analysed series.
		setTitle(series + " Residual Analysis");
	}
}
