/*
 * Feeds a user-transformed selection of the chart's series into a result window and shows it. The
 * number of series the dialog accepts comes from ResultFrame's static bounds, or from the single
 * analysis component's own bounds. The window is made once in the constructor and refilled by each
 * run.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

/**
 * A chart action that attempts to show the currently selected dataset in the given ResultFrame.
 */
public final class LoadDatasetAction extends MenuAction {
	
	private ChartFrame	parent;
	/**
	 * Both constructors overwrite these defaults.
	 */
	private int			minN = 2;
	private int			maxN = Integer.MAX_VALUE;

	private ResultFrame	resultWindow;

	public LoadDatasetAction(ChartFrame chartFrame, String label, ResultFrame resultWindow) {
		
		super();

		// This constructor reads the bounds from ResultFrame itself, not from the window passed
		// in.
		minN = ResultFrame.getMinDimension();
		maxN = ResultFrame.getMaxDimension();

		configure(label, label, null);

		this.parent				=	chartFrame;
		this.resultWindow		=	resultWindow;
	}

	public LoadDatasetAction(ChartFrame chartFrame, String label, AnalysisComponent comp) {

		super();

		// The window wraps just this one component, and its title is the action label.
		ResultFrame	frame	=	new ResultFrame(label);

		frame.addTabs(new AnalysisComponent[] {comp});

		resultWindow		=	frame;

		// For example, a component needing two series at least gives minN 2.
		minN = comp.getMinDimension();
		maxN = comp.getMaxDimension();

		configure(label, label, null);

		this.parent				=	chartFrame;

	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		try {

			TableSource[] series = IndicatorContext.getIndicatorSeries(parent.getChart(), true);
			
			// The dialog enforces minN..maxN series. It returns null on cancel, and the run then
			// stops before touching the window.
			SeriesSet transDataset = DatasetTransformationDialog.showTransformationDialog(series, minN, maxN);

			if(transDataset == null) return;

			MainFrame owner = parent.getMainFrame();

			owner.getDesktopManager().addFrame(resultWindow, false);

			// The window is refilled with the new selection before it is shown.
			resultWindow.updateAll(transDataset);

			resultWindow.setVisible(true);
			
		}
		catch(Exception e2) {
			ErrorDialog.showError(e2, "Unable to load dataset.");
		}
	}
}
