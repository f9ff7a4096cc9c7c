/*
 * When the mouse is released over the panel's table, reports the selected row's value and index to
 * the panel's listeners, then hides its popup.
 */
package org.drarivan;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class ListClickListener extends MouseAdapter {
	private SearchableListPanel owner;

	public ListClickListener(SearchableListPanel owner) {
		this.owner = owner;
	}

	public final void mouseReleased(MouseEvent e) {
		// Releases from any other source are ignored; with no selection, nothing fires and the
		// popup stays open.
		if (e.getSource() == owner.table) {
			int selectedRow;
			if ((selectedRow = owner.table.getSelectedRow()) != -1) {
				owner.fireEvent(owner.table.getValueAt(selectedRow, 0),
						selectedRow);
				owner.getMenu().setVisible(false);
			}
		}
	}
}
