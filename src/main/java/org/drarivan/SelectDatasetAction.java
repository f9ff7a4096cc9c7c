/*
 * Pops up a dataset browser under the toolbar control and lets the user switch the chart frame to
 * another clip. The browser's tree reports a choice to DatasetSelectionListener, which reads this
 * action's popup and frame to hide the menu and load the clip.
 */
package org.drarivan;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public final class SelectDatasetAction extends ChartAction {

	private ImageIcon icon = IconLoader.loadIcon("charting.window", "security", "png");
	
	private DatasetBrowserPanel		datasetChooser	=	new DatasetBrowserPanel();

	/**
	 * Package-private so DatasetSelectionListener can hide the popup and reach the frame.
	 */
	JPopupMenu				popupMenu	=	new JPopupMenu();

	ChartFrame				parent;

	public SelectDatasetAction(ChartFrame chartFrame) {
		super(chartFrame.getChartPanel().getChartView());

		configure("Select Dataset", "Select Dataset", icon);

		parent			=	chartFrame;

		// The listener is registered once, so each choice in the tree reaches this action.
		datasetChooser.getTreePanel().addListener(new DatasetSelectionListener(this));

		// The popup is fixed at 350 by 400 pixels to hold the browser panel.
		popupMenu.setPreferredSize(new Dimension(350, 400));
		popupMenu.add(datasetChooser);
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		try {

			// The browser is reloaded on every click with the current dataset's group, so it
			// tracks whichever clip is loaded now.
			datasetChooser.reloadFormat(parent.getDataset().getIdentifier().getGroup());

			// The event source must be a JComponent for the popup to anchor to it.
			JComponent	sItem		=	(JComponent)e.getSource();

	    	popupMenu.show(sItem, sItem.getX(), sItem.getY());
		}
		catch(Exception be) {
			ErrorDialog.showError(be, "Unable to load dataset");
		}
	}
}
