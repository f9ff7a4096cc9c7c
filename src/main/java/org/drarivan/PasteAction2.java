/*
 * Paste menu entry bound to Ctrl+V, enabled while something is selected.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;

/**
*Action for paste operation
*/
public final class PasteAction2 extends ChartAction
{
	public PasteAction2(ChartPanel chartView)
	{
		super(chartView);
		this.configure("Paste","",null);
		super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke('V', InputEvent.CTRL_MASK));
		// Enabled at construction, until the first menuSelected call recomputes the state from the
		// selection.
		this.setEnabled(true);
	}

	public final void actionPerformed(ActionEvent event){}

	public final void menuSelected(MenuEvent event)
    {
		CursorTool item;
        item = this.getSelectedItem();
        // Needs a cursor tool that holds a selection; with any other tool the entry is disabled.
        this.setEnabled((item != null) && (item.getSelection() != null));
    }
}
