package org.drarivan;

/**
 * Builds the menus of a chart frame, which the main menu bar merges into its
 * own menus while the frame is active.
 * <p>
 * The frame creates its controller before it knows its main frame and its
 * chart panel, so the actions are created once, on the first call of
 * {@link #getMenus()}. The menus themselves are new on every call, because
 * the main menu bar takes their items over.
 */
public final class ChartMenuController
{
	private ChartFrame frame;

	private MenuAction saveLayoutAction;
	private MenuAction undoAction;
	private MenuAction redoAction;
	private MenuAction propertiesAction;
	private MenuAction zoomToCurrentDataAction;
	private MenuAction colorThemeAction;
	private MenuAction insertDatasetAction;
	private MenuAction insertIndicatorAction;
	private MenuAction compressDataAction;
	private MenuAction[] seriesAnalyses;
	private MenuAction[] datasetAnalyses;

	/**
	 * Creates the menu controller of a chart frame.
	 * @param frame the chart frame
	 */
	public ChartMenuController(ChartFrame frame)
	{
		// Only the frame is kept here; everything else is read from it later.
		this.frame = frame;
	}

	//creates the actions, once the frame has its main frame and chart panel
	private void createActions()
	{
		// The chart panel and main frame must exist by now, which is why this runs on the first
		// getMenus and not in the constructor.
		ChartPanel view = frame.getChartPanel().getChartView();

		saveLayoutAction = new SaveLayoutAction(frame);
		undoAction = new UndoAction2(view);
		redoAction = new RedoAction2(view);
		propertiesAction = new MainPropertiesAction(frame.getMainFrame(), view);
		zoomToCurrentDataAction = new ZoomToCurrentDataAction(frame);
		colorThemeAction = new SetColorThemeAction(view);
		insertDatasetAction = new InsertDatasetAction(view);
		insertIndicatorAction = new InsertIndicatorAction(view);
		compressDataAction = new CompressDataAction(view);

		//analyses of one series of the chart
		seriesAnalyses = new MenuAction[] {
			new DistributionAction(frame, "Distribution", new DataSeriesPlot(), new PdfPlot(), new CdfPlot(),
					new InverseCdfPlot(), new QQPlot(), new KernelDensityPlot()),
			new DistributionAction(frame, "Correlogram", new Correlogram(),
					new Correlogram("Correlogram of Squares", true)),
			new DistributionAction(frame, "EWMA Filter", new EwmaFilter()),
			new DistributionAction(frame, "Hodrick-Prescott Filter", new HodrickPrescottFilter()),
			new DistributionAction(frame, "Fractional Difference Filter", new FractionalDifferenceFilter()),
			new DistributionAction(frame, "GARCH", new Garch()),
			new DistributionAction(frame, "Univariate GARCH", new UnivariateGarch()),
			new DistributionAction(frame, "Residual Analysis", new ResidualAnalysis())
		};

		//analyses of several series of the chart
		datasetAnalyses = new MenuAction[] {
			new LoadDatasetAction(frame, "Descriptive Statistics", new DescriptiveStatistics()),
			new LoadDatasetAction(frame, "Cross-Plot", new CrossPlotAnalysis()),
			new LoadDatasetAction(frame, "Cross Correlogram", new CrossCorrelogramAnalysis()),
			new LoadDatasetAction(frame, "Correlation Matrix", new CorrelationMatrix()),
			new LoadDatasetAction(frame, "Covariance Matrix", new CorrelationMatrix(true)),
			new LoadDatasetAction(frame, "Correlation Analysis", new CorrelationAnalysis())
		};
	}

	/**
	 * Gets the menus of the chart frame.
	 * @return new menus with the frame's actions
	 */
	public final ActionMenu[] getMenus()
	{
		// A non-null saveLayoutAction means createActions has run. Every menu set shares the same
		// action objects, and with them their state.
		if (saveLayoutAction == null) createActions();

		// The menus are built anew on every call, because the main menu bar takes their items
		// over.
		ActionMenu fileMenu = new ActionMenu("File");
		fileMenu.addAction(saveLayoutAction);

		ActionMenu editMenu = new ActionMenu("Edit");
		editMenu.addActions(undoAction, redoAction);
		editMenu.addSeparator();
		editMenu.addAction(propertiesAction);

		ActionMenu viewMenu = new ActionMenu("View");
		viewMenu.addActions(zoomToCurrentDataAction, colorThemeAction);

		ActionMenu chartMenu = new ActionMenu("Chart");
		chartMenu.addActions(insertDatasetAction, insertIndicatorAction, compressDataAction);

		ActionMenu analysisMenu = new ActionMenu("Analysis");
		// Series analyses come first, then a separator, then analyses of several series.
		analysisMenu.addActions(seriesAnalyses);
		analysisMenu.addSeparator();
		analysisMenu.addActions(datasetAnalyses);

		// The menus appear in this order.
		return new ActionMenu[] {fileMenu, editMenu, viewMenu, chartMenu, analysisMenu};
	}
}
