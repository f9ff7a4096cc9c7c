/*
 * Parameter panel whose center shows a chart with zoom buttons, along with left-side buttons to
 * view the chart's data, show this panel's text output and export the chart. addToLeft adds
 * further left-side actions.
 */
package org.drarivan;

import java.awt.BorderLayout;

public class AnalysisPanel extends ParameterPanel
{
	public AnalysisPanel(String name, int dimension)
	{
		super(name, dimension);
		
		// Fill center.
		this.chartPanel = new ChartPanel2();
		this.add (this.chartPanel, BorderLayout.CENTER);
		this.chartPanel.addZoomButtons();
		
		ChartPanel v = chartPanel.getChartView();		
		chartPanel.addButton(ButtonSide.Left, new ViewDataAction(v));
		chartPanel.addButton(ButtonSide.Left, new ViewTextOutputAction(outputPanel));
		chartPanel.addButton(ButtonSide.Left, new ExportAction(v));
		chartPanel.setChart(new MathChart());
	}	
	
	private ChartPanel2 chartPanel;
	/**
	 * Field initializers run before the constructor body, so this panel already exists when the
	 * constructor hands it to ViewTextOutputAction.
	 */
	private OutputPanel2 outputPanel = new OutputPanel2();
	
	public final ChartPanel2 getChartPanel()
	{
		return this.chartPanel;
	}
	
	public final OutputPanel2 getOutputPanel()
	{
		return this.outputPanel;
	}
	
	public final void addToLeft(MenuAction action)
	{
		chartPanel.addButton(ButtonSide.Left, action);
	}
}
