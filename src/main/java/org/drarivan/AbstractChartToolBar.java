/*
 * Base for chart tool-bars that tie groups of toggle buttons to a ChartPanel. setChartView
 * detaches the old view's tool listener and clears its tool. It then attaches the new view and
 * passes it the tool of each selected toggle button, group by group. Subclasses supply the groups
 * and the enable logic, and refresh selects the first button of the shared group and runs its
 * action.
 */
package org.drarivan;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
*Abstraction layer of the chart tool-bar which enables many drawing items to be used by the user
*/
public abstract class AbstractChartToolBar extends JToolBar implements ToolBarProvider,Refreshable,ToolListener
{
	private ChartPanel chartView  = null;
	private ButtonGroup buttonGroup = new ButtonGroup();
	public final void setChartView(ChartPanel chartView)
	{
		// Buttons are disabled when the view is null. The field is assigned last, so getChartView
		// still returns the old view during the switch.
		this.setButtonsEnabled(chartView!= null);
		if (this.chartView != null)
		{
			this.chartView.getUndoSupport().removeToolListener(this);
			this.chartView.getInteraction().setTool(this,null);
		}

		if (chartView != null)
		{
			chartView.getUndoSupport().addToolListener(this);
			for (ToggleButtonToolBar toggleGroup : this.getToggleGroups())
			{
				for (JToggleButton button : toggleGroup.getButtons())
				{
					if (button.isSelected())
					{
						ToggleAction action = (ToggleAction) button.getAction();
						ChartTool2 item = action.getItem();
						chartView.getInteraction().setTool(this,item);
					}
				}
			}
		}

		this.chartView   = chartView;
	}
//set-Button enabled/disabled.
	protected abstract void setButtonsEnabled(boolean value);

//select the first button of the group and run its action
	public final void refresh()
	{
		ButtonModel model ;
		AbstractButton button;
		// The group must hold at least one button, or nextElement throws. The button's action is
		// run with a null event.
		button = this.buttonGroup.getElements().nextElement();
		model = button.getModel();
		this.buttonGroup.setSelected(model, true);
		button.getAction().actionPerformed(null);
	}

	protected abstract ToggleButtonToolBar[] getToggleGroups();

	public final JToolBar getToolBar()  {return this;}
	public final ChartPanel           getChartView()   {return this.chartView;}
	public final ButtonGroup                getButtonGroup() {return this.buttonGroup;}
}
