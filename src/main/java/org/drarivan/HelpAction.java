package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
*Action for getting the help files of the chart
*/
public final class HelpAction extends ChartAction
{
    public HelpAction(ChartPanel chartView)
    {
		super(chartView);
		this.configure("Help", "Help", null);
		// Always enabled. It only shows a message dialog with no parent.
		this.setEnabled(true);
	}

    public final void actionPerformed(ActionEvent event)
    {
		JOptionPane.showMessageDialog(null,"Help file is not available.");
	}
}
