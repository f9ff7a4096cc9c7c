package org.drarivan;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
*Chart view with a horizontal scroll bar and optional buttons on both sides of the scroll bar.
*/
public final class ChartPanel2 extends JPanel
{
	private JPanel                southPanel  = new JPanel(new BorderLayout());
	private JPanel                centerPanel = new JPanel(new BorderLayout());
	private JPanel                westPanel   = new JPanel(new GridLayout());
	private JPanel                eastPanel   = new JPanel(new GridLayout());
	private ChartChangeListener   changeListener;
	private ChartContextMenu 	  editMenu;
	private ChartContextMenu 	  windowMenu;
	ChartPanel 			  chartView;
	private ChartScrollListener   scrollListener;
	/**
	 * The extent equals the maximum, so the thumb starts by filling the track. updateScrollBar
	 * works on this 0..Integer.MAX_VALUE scale.
	 */
	JScrollBar scrollBar	=   new JScrollBar(Adjustable.HORIZONTAL,0,Integer.MAX_VALUE,0,Integer.MAX_VALUE);
	 /**
	 * Default Constructor: The user is required to place buttons.
	 * */
	 public ChartPanel2()
	 {
		 this.changeListener = new ChartChangeListener(this);
		 this.scrollListener = new ChartScrollListener(this);
		 this.chartView      = new ChartPanel();
		 this.windowMenu  = new ChartContextMenu(this.chartView);
		 this.editMenu    = new ChartContextMenu(this.chartView);

		// The chart view fills the centre. The south strip holds the scroll bar, flanked by the
		// west and east button panels.
		this.setLayout(new BorderLayout());
		this.add(southPanel,BorderLayout.SOUTH);
		this.add(chartView ,BorderLayout.CENTER);
		this.southPanel .add(centerPanel,BorderLayout.CENTER);
		this.centerPanel.add(scrollBar   ,BorderLayout.CENTER);
		this.centerPanel.add(westPanel   ,BorderLayout.WEST  );
		this.centerPanel.add(eastPanel   ,BorderLayout.EAST  );
		this.scrollBar.addAdjustmentListener(this.scrollListener);
		this.chartView.addMouseWheelListener(new ChartMouseWheelListener(this));
		// The window menu is the primary menu and the edit menu is the secondary one. Null entries
		// below become separators.
		this.chartView.getInteraction().setPrimaryMenu(this.windowMenu);
		this.chartView.getInteraction().setSecondaryMenu(this.editMenu);
		this.windowMenu.addActions(new NewChartWindowAction(this.chartView),new CloseChartWindowAction(this.chartView),null,new HelpAction(chartView));
		this.editMenu.addActions(new StylePropertiesAction(this.chartView),null,new CutAction2(this.chartView),new CopyAction2(this.chartView),new PasteAction2(this.chartView),new DeleteAction(this.chartView),null, new HelpAction(chartView));
	 }

	 /**
	 * Adds the default zoom in, zoom out and zoom reset buttons on the left side.
	 */
	public final void addZoomButtons()
	{
		this.addButton(ButtonSide.Left,new ZoomInAction(this.chartView));
		this.addButton(ButtonSide.Left,new ZoomOutAction(this.chartView));
		this.addButton(ButtonSide.Left,new ZoomResetAction(this.chartView));
	}

	/**
	*Facilitates user to place buttons on his custom chart panel
	*@param side For putting button on the East or West side of the chart panel.
	*@param action the action of the button which is to be added.
	*/
	public final void addButton(ButtonSide side,MenuAction action)
	{
		JButton button = new JButton(action);

		button.setText(null);
		button.setRolloverEnabled(true);
		button.setBorderPainted(true);
		button.setMargin(new Insets(0,0,0,0));

		if(side == ButtonSide.Left)
		{
			this.westPanel.add(button);
		}

		if(side == ButtonSide.Right)
		{
			this.eastPanel.add(button);
		}
	}

	/**
	*@param side the side whose buttons are removed
	*/
	public final void clearButtons(ButtonSide side)
	{
		if(side == ButtonSide.Left)
		{
			this.westPanel.removeAll();
		}
		if(side == ButtonSide.Right)
		{
			this.eastPanel.removeAll();
		}
	}

	/**
	*Sets the scroll bar to the chart's visible range within its full range.
	*/
	public final void updateScrollBar()
	{
		RenderContext   context;
		Range    fullRange;
		Range    viewRange;
		double maximum;
		double minimum;
		double size;
		double position;
		Chart chart;

		// Assumes a chart has been set, since the model is used without a null check.
		chart   = this.chartView.getModel();
		context = chart.getAxisSet().getRange();
		if (context == null)return;
		fullRange = context.getFullRange();
		viewRange = context.getViewRange();
		maximum   = this.scrollBar.getMaximum();
		minimum   = this.scrollBar.getMinimum();
		// Example: with full range 0..200 and view 50..100, both size and position come to maximum
		// * 50 / 200, a quarter of the track.
		size      = maximum * viewRange.getSpan() / fullRange.getSpan();
		position  = maximum * (viewRange.getMin() - fullRange.getMin()) / fullRange.getSpan();
		// The listener is detached while the values are set. Otherwise the programmatic change
		// would fire adjustmentValueChanged and move the view range again.
		this.scrollBar.removeAdjustmentListener(this.scrollListener);
		this.scrollBar.setValues((int) position, (int) size, (int) minimum, (int) maximum);
		this.scrollBar.addAdjustmentListener(this.scrollListener);
	}

	public final void setChart(Chart chart)
	{
		Chart old = this.chartView.getModel();

		// Moves the change listener from the old chart to the new one, so only the shown chart
		// drives the scroll bar. The chart must not be null.
		if (old != null)old.removeListener(this.changeListener);
		chart.addListener(this.changeListener);
		this.chartView.setModel(chart);
	}

	public final Chart getChart(){return this.chartView.getModel();}

	public final ChartPanel getChartView() {return this.chartView;}

	public final ChartContextMenu getEditMenu()  {return this.editMenu;}
}
