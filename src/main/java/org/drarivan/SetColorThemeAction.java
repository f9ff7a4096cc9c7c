/*
 * Asks the user to pick a theme by name from the theme store and sets it on the chart.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.util.Set;

/**
*Lets the user pick a color theme for the chart.
*/
public final class SetColorThemeAction extends ChartAction
{
	public SetColorThemeAction(ChartPanel chartView)
	{
		super(chartView);
        this.configure("Set Color Theme", "Set Color Theme", null);
	}

	public final void actionPerformed(ActionEvent event)
	{
		try
		{
			String   name;
			Set<String>    names;
			ThemeSource resource;
			names = Repository.getThemeStore().getNames();
			name  = (String) SelectionDialog.selectValue("Chart Theme",names.toArray(new String[names.size()]));
			// A null selection ends the action with no change.
			if(name == null) return;
			// The name serves as both lookup arguments. A theme that is not found is reported in
			// an error dialog.
			resource = (ThemeSource) Repository.getThemeStore().lookup(name, name);
			if(resource != null)
			{
				this.getChart().setTheme(resource);
			}
			else
			{
				ErrorDialog.show("The chart theme " + name + " is not found");
				return;
			}
		}
		catch(Exception exception)
		{
			// Any failure while listing, choosing or applying a theme is printed and shown to the
			// user.
			exception.printStackTrace();
			ErrorDialog.showError(exception, "Unable to set the chart theme");
			return;
		}
	}
}
