package org.drarivan;

import java.util.ArrayList;

/**
 * An analysis that performs multiple analysis elements
 */
public class AnalysisGroup extends TabbedWorkspaceFrame {
	
	/**
	 * Creates an analysis group frame
	 * @param title Title for the group
	 */
	public AnalysisGroup(String title) {
		this.setTitle(title);
	}
	
	/**
	 * Performs analysis on the group.
	 * @param series Name of the series
	 * @param data Data series
	 */
	public void analyze(String series, double[] data) {
		// The cast assumes every tab in a group is a SeriesAnalysis; each tab receives the same
		// series name and data, in tab order.
		ArrayList<SeriesAnalysis> tabs = (ArrayList<SeriesAnalysis>) getTabs();
		
		for (SeriesAnalysis analysis : tabs) {
			analysis.analyze(series, data);
		}
	}
}
