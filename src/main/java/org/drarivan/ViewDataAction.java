package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 *	An action which prompts user to select and display data associated with indicator.
 *
 */
public final class ViewDataAction extends ChartAction {

	private ImageIcon icon = IconLoader.loadIcon("charting.window", "table", "png");
	
	private MenuPanel		viewMenu;

	/**
	 *	Create a new ViewDataAction which displays data in a popup menu on the given ChartPanel.
	 */
	public ViewDataAction(ChartPanel chartPanel) {
		super(chartPanel);

		configure("View Data", "View Data", icon);

		viewMenu		=	new MenuPanel();

		// Choosing an entry opens it in a new data viewer window.
		viewMenu.addListener(new DatasetViewListener(this));
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {

		// With no chart, the action does nothing.
		Chart	chart	=	super.getChart();

		if(chart != null) {

			TableSource[] series	=	IndicatorContext.getIndicatorSeries(chart, true);

			// The source must be a JButton. The cast happens before the empty check.
			JButton		sItem		=	(JButton)ae.getSource();

			// With no indicator series, no menu is shown.
			if(series.length == 0) return;

			viewMenu.setValues(series);

			viewMenu.showAt(sItem, sItem.getWidth(), sItem.getHeight());
		}
	}
}
