/*
 * Builds a vertical tool-bar whose six toggle groups hold the chart tools. The edit and series
 * groups sit directly on the bar, the other four open from drop-down buttons, and a MainToolBar of
 * style buttons follows. setButtonsEnabled switches all groups and drop-downs. The style bar is
 * switched separately by activate and deactivate, which the enable and disable callbacks call.
 */
package org.drarivan;

/**
*Vertical chart tool-bar with the cursor, drawing, statistics and fibonacci tools.
*/
public final class ChartToolBar extends AbstractChartToolBar
{
	private DropDownButton[]  toolButtons;
	private MainToolBar mainToolBar;
	private ToggleButtonToolBar[] toggleGroups;

	/**
	 * Each group gets this tool-bar as owner and one tool per button, with the cursor tool first
	 * here.
	 */
	private ToggleButtonToolBar editGroup = new ToggleButtonToolBar
	(
			this,
			new ChartTool2[]
					{
				new CursorTool(),
				new ZoomTool2(),
				new InfoTool()
				});

	private ToggleButtonToolBar seriesGroup = new ToggleButtonToolBar
	  (
			this,
			new ChartTool2[]
					{
				new DrawingTool(LineShape.class),
				new DrawingTool(HorizontalLineShape.class),
				new DrawingTool(VerticalLineDrawing.class)
					});


	private ToggleButtonToolBar patternGroup = new ToggleButtonToolBar
			(
			this,
			new ChartTool2[]
					{
				new DrawingTool(SemiLogLine.class),
				new MultiPointCreatorTool(MultiLineShape.class),
				new DrawingTool(TextAnnotation.class),
				new DrawingTool(ArcShape.class),
				new MultiPointCreatorTool(TriangleDrawing.class),
				new DrawingTool(RectangleShape.class)
					});

	private ToggleButtonToolBar statisticsGroup = new ToggleButtonToolBar
			(
			this,
			new ChartTool2[]
					{
				new DrawingTool(LinearRegressionIndicator.class),
				new DrawingTool(StandardDeviationChannel.class),
				new DrawingTool(StandardErrorChannel.class),
				new DrawingTool(RaffRegressionChannel.class),
				new DrawingTool(ExponentialRegressionIndicator.class),
				new DrawingTool(PotentialRegression.class),
				new DrawingTool(LogarithmicRegression.class),
				new DrawingTool(HyperbolicRegressionIndicator.class),
				new DrawingTool(PolynomialRegression.class),
				new DrawingTool(KernelRegressionIndicator.class)
					});


	private ToggleButtonToolBar fibonacciGroup = new ToggleButtonToolBar
			(
			this,
			new ChartTool2[]
					{
				new DrawingTool(FibonacciRetracement.class),
				new DrawingTool(FibonacciTimeExtensions.class),
				new DrawingTool(FibonacciTimeZones.class),
				new DrawingTool(FibonacciLevels.class),
				new DrawingTool(FibonacciTrendChannel.class),
				new DrawingTool(FibonacciTrendGrid.class),
				new DrawingTool(FibonacciArcOverlay.class),
				new DrawingTool(FibonacciFanLines.class)
        			});

	private ToggleButtonToolBar toolsGroup = new ToggleButtonToolBar
			(
				this,
				new ChartTool2[]
			        {
					new DrawingTool(GannFan.class),
					new DrawingTool(SpeedResistanceFan.class)
			        });


	public ChartToolBar()
	{
			// Field initialisers run before this body, so every group already exists when the
			// array and the drop-downs are built.
			this.toggleGroups = new ToggleButtonToolBar[]
			                {
								this.editGroup,
								this.seriesGroup,
								this.patternGroup,
								this.statisticsGroup,
								this.fibonacciGroup,
								this.toolsGroup
			                };
			// Only the last four groups get drop-down buttons, each with its own icon from the
			// tool-bar icon set.
			this.toolButtons = new DropDownButton[]
		        {
					new DropDownButton(IconLoader.loadIcon("charting.toolbar", "patterns", "png"), this.patternGroup),
					new DropDownButton(IconLoader.loadIcon("charting.toolbar", "statistics", "png"), this.statisticsGroup),
					new DropDownButton(IconLoader.loadIcon("charting.toolbar", "fibonacci", "png"), this.fibonacciGroup),
					new DropDownButton(IconLoader.loadIcon("charting.toolbar", "tools", "png"), this.toolsGroup)
		        };

		this.mainToolBar = new MainToolBar(this);
		this.setOrientation(VERTICAL);
		this.add(this.editGroup);
		this.add(this.seriesGroup);
		for (DropDownButton button : this.toolButtons)
		{
			this.add(button);
		}
		this.add(this.mainToolBar);
		// Everything starts disabled until a chart view is set, and the style bar is also switched
		// off on its own.
		this.setButtonsEnabled(false);
		this.mainToolBar.setButtonsEnabled(false);
		// Selects the first button of the shared button group and runs its action, so a tool is
		// chosen from the start.
		this.refresh();
	}
	protected final ToggleButtonToolBar[] getToggleGroups() {return this.toggleGroups;}


protected final void setButtonsEnabled(boolean value)
{

for (ToggleButtonToolBar group : this.toggleGroups)
{
	group.setButtonsEnabled(value);
	
}
for (DropDownButton button : this.toolButtons)
{
	button.setEnabled(value);
}


// Disabling also turns off the style bar, but enabling leaves it as it is; it is switched on only
// through activate.
if (!value)this.mainToolBar.setButtonsEnabled(value);

}

public final void deactivate()
{
this.mainToolBar.setButtonsEnabled(false);
}

public final void activate()
{
this.mainToolBar.setButtonsEnabled(true);
}

//ToolListener: the edit manager enables/disables the style buttons with the selection
public final void enable()
{
// The component's own enable runs first, then the style buttons are switched on; disable mirrors
// this order.
super.enable();
this.activate();
}

public final void disable()
{
super.disable();
this.deactivate();
}

}
