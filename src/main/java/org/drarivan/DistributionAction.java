/*
 * Shows a statistics panel for one data series taken from the frame's chart. The panel is built
 * from the given analyses or passed in ready-made, and the same panel is reused on every run. Each
 * run gathers the chart's series, lets the user transform them down to exactly one, analyzes its
 * values, then shows the panel on the main frame's desktop.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 *	A chart action which displays a distribution panel.
 */
public final class DistributionAction extends MenuAction {

	private ImageIcon icon = IconLoader.loadIcon("charting.window", "distribution", "png");
	
	private ChartFrame			parent;

	private AnalysisGroup statisticsPanel;

	public DistributionAction(ChartFrame chartFrame, String label, SeriesAnalysis... providers) {

		super();

		configure(label, label, icon);


		// The panel exists before any run, and every later run reuses it.
		statisticsPanel	=	new AnalysisGroup("Statistics");

		statisticsPanel.addTabs(providers);

		parent						=	chartFrame;

	}

	public DistributionAction(ChartFrame chartFrame, String label, AnalysisGroup statPanel) {

		super();

		configure(label, label, icon);
		
		parent						=	chartFrame;

		statisticsPanel				=	statPanel;

	}

	@Override
	public final void actionPerformed(ActionEvent e) {

		try {

			TableSource[] series = IndicatorContext.getIndicatorSeries(parent.getChart(), true);
			
			// Bounds of 1 and 1 make the user pick exactly one series. A null result means the
			// dialog was dismissed.
			SeriesSet transDataset = DatasetTransformationDialog.showTransformationDialog(series, 1, 1);

			if(transDataset == null) return;

			// Column 0 is the single chosen series, so values[0] holds its numbers.
			double[][] values	=	transDataset.getSelectedValues(false, new int[] {0});

			statisticsPanel.analyze(transDataset.getLabel(0), values[0]);	// report statistics
			
			MainFrame owner = parent.getMainFrame();
			// The panel is added to the desktop on every run, not only the first.
			owner.getDesktopManager().addFrame(statisticsPanel, true);
			statisticsPanel.setVisible(true);

		}
		catch(Exception e2) {
			ErrorDialog.showError(e2, "Unable to load dataset.");
		}
	}
}
