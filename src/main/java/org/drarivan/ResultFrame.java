/*
 * Tabbed workspace window whose updateAll passes a new SeriesSet to each tab in turn; every tab
 * must be an AnalysisComponent or the cast fails. The static bounds accept two series or more.
 */
package org.drarivan;

import java.util.ArrayList;
import java.util.Iterator;

public class ResultFrame extends TabbedWorkspaceFrame
{
	public ResultFrame(String title)
	{
		super();
		this.setTitle(title);
	}
	
	public void updateAll(SeriesSet series)
	{
		ArrayList components = this.getTabs();
		Iterator iter = components.iterator();
		
		while (iter.hasNext())
		{
			AnalysisComponent component = (AnalysisComponent) iter.next();
			component.update(series);
		}
	}
	
	public static int getMinDimension()
	{
		return 2;
	}
	
	public static int getMaxDimension()
	{
		return Integer.MAX_VALUE;
	}	
}
