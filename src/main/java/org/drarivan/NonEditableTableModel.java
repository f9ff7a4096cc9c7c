/*
 * Table model that reports every cell as not editable, so users cannot edit the downloader table.
 * DefaultTableModel.setValueAt still changes cells from code, which setStatus relies on.
 */
package org.drarivan;

import javax.swing.table.DefaultTableModel;

final class NonEditableTableModel extends DefaultTableModel {

	/**
	 * This constructor does nothing.
	 *
	 */
	NonEditableTableModel( final SourceSelectionListener listener ) {
		super();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int)
	 */
	@Override
	public final boolean isCellEditable( final int row, final int column ) {
		return false;
	}
}
