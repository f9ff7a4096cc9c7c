/*
 * Cut menu entry bound to Ctrl+X.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;

/**
*Action for Cut operation
*/
public final class CutAction2 extends ChartAction
{
	public CutAction2(ChartPanel chartView)
	{
    	super(chartView);
    	this.configure("Cut","",null);
    	super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke('X', InputEvent.CTRL_MASK));
    	// Starts disabled. menuSelected does not change this, so the entry stays disabled unless
    	// it is enabled elsewhere.
    	this.setEnabled(false);
	}
	public final void actionPerformed(ActionEvent event){}
	public final void menuSelected(MenuEvent event){}
}
