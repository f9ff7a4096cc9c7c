package org.drarivan;

import java.awt.BorderLayout;

public class AnalysisPanel extends ParameterPanel
{
	public AnalysisPanel(String name, int dimension)
	{
		super(name, dimension);
		
		// Fill center.
		this.controlPanel = new ChartPanel2();
		this.add (this.controlPanel, BorderLayout.CENTER);
		this.controlPanel.addZoomButtons();
		
		ChartPanel v = controlPanel.getChartView();		
		controlPanel.addButton(ButtonSide.Left, new ViewDataAction(v));
		controlPanel.addButton(ButtonSide.Left, new ViewTextOutputAction(model));
		controlPanel.addButton(ButtonSide.Left, new ExportAction(v));
		controlPanel.setChart(new MathChart());
	}	
	
	private ChartPanel2 controlPanel;
	private OutputPanel2 model = new OutputPanel2();
	
	public final ChartPanel2 getInfo()
	{
		return this.controlPanel;
	}
	
	public final OutputPanel2 getModel2()
	{
		return this.model;
	}
	
	public final void addToLeft(MenuAction action)
	{
		controlPanel.addButton(ButtonSide.Left, action);
	}
}
