/*
 * Copy menu entry bound to Ctrl+C that only tells the user copying is not possible.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;

/**
*Action for copy operation
*/
public final class CopyAction2 extends ChartAction
{
	public CopyAction2(ChartPanel chartView)
	{
		super(chartView);
		this.configure("Copy", "", null);
		super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke('C', InputEvent.CTRL_MASK));
		// Starts disabled, and menuSelected leaves that state unchanged.
		this.setEnabled(false);
	}

	public final void actionPerformed(ActionEvent event)
	{
		// A null parent centres the message dialog on the screen.
		JOptionPane.showMessageDialog(null, "The action is not possible for this object");
	}

	public final void menuSelected(MenuEvent event){}
}
