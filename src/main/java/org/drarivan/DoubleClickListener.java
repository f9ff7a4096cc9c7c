/*
 * Closes a selection dialog on a double click, storing the selected row's first-column value as
 * the dialog's chosen value.
 */
package org.drarivan;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class DoubleClickListener extends MouseAdapter {
	private SelectionDialog owner;

	public DoubleClickListener(SelectionDialog owner) {
		this.owner = owner;
	}

	public final void mouseClicked(MouseEvent e) {
		// A double click with no row selected is ignored, and the dialog stays open.
		if (e.getClickCount() == 2) {
			int selectedRow;
			if ((selectedRow = owner.table.getSelectedRow()) != -1) {
				owner.selectedValue = owner.table.getValueAt(selectedRow, 0);
				owner.dispose();
			}
		}
	}
}
