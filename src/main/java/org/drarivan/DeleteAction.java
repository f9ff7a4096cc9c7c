/*
 * Deletes the cursor tool's current selection, a series marker or a drawing, by creating the
 * matching edit.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;

/**
*Action of deleting any chart item
*/
public final class DeleteAction extends ChartAction
{
	public DeleteAction(ChartPanel chartView)
	{
		super(chartView);
		this.configure("Delete", "", null);
		// The Delete key needs no modifier.
		super.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0));
	}

    public final void actionPerformed(ActionEvent event)
    {
		CursorTool item;
		HitResult hit;

		item = this.getSelectedItem();
		if(item == null)return;
		hit  = item.getSelection();
		if (hit == null)return;

		// A marker hit creates a DeleteSeriesEdit and a drawing hit creates a DeleteItemEdit, both
		// given the cursor tool. Other hit kinds do nothing.
		if(hit instanceof MarkerHit)
		{
			new DeleteSeriesEdit(item);
		}

		if (hit instanceof DrawingHit)
		{
			new DeleteItemEdit(item);
		}
    }

    public final void menuSelected(MenuEvent event)
    {
		CursorTool item;
        item = this.getSelectedItem();
        // Enabled only while a cursor tool holds a selection.
        this.setEnabled((item != null) && (item.getSelection() != null));
    }
}
