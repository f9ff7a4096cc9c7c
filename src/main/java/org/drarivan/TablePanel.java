package org.drarivan;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * A table with a tool bar of actions. Cells for which an {@link OptionsTableModel} offers options
 * are edited with a combo box; the add-row and remove-rows buttons act on such a model.
 */
public class TablePanel extends JPanel {
	private ActionToolBar toolBar = new ActionToolBar();
	private JTable table = new JTable() {
		@Override
		public TableCellEditor getCellEditor(int row, int column) {
			if (getModel() instanceof OptionsTableModel) {
				// Options are asked for by model column, since view columns may have been moved. A
				// new combo box editor is built on every call.
				Object[] options = ((OptionsTableModel) getModel()).getCellOptions(row, convertColumnIndexToModel(column));
				if (options != null) {
					return new DefaultCellEditor(new JComboBox(options));
				}
			}
			return super.getCellEditor(row, column);
		}
	};

	public TablePanel() {
		this(false, false, false, false);
	}

	/**
	 * Creates the panel; the flags add buttons that add columns, add a row, remove columns and remove the
	 * selected rows. No model here adds or removes columns, so the column flags add nothing.
	 */
	public TablePanel(boolean addColumns, boolean addRow, boolean removeColumns, boolean removeRows) {
		super(new BorderLayout());
		// Stops a cell edit when the table loses focus, so clicking a tool bar button does not
		// leave an edit pending.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		add(toolBar, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		if (addRow) {
			// Add Row and Remove Rows cast the model to OptionsTableModel. With any other model
			// set, clicking them throws ClassCastException.
			addButton("Add Row", new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					((OptionsTableModel) table.getModel()).addRow();
				}
			});
		}
		if (removeRows) {
			addButton("Remove Rows", new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int[] rows = table.getSelectedRows();
					// getSelectedRows returns rows ascending, so they are removed from the last
					// one back. That way each removal leaves the indices still to be removed in
					// place.
					for (int i = rows.length - 1; i >= 0; i--) {
						((OptionsTableModel) table.getModel()).removeRows(rows[i], rows[i]);
					}
				}
			});
		}
	}

	private void addButton(String text, ActionListener listener) {
		JButton button = new JButton(text);
		button.addActionListener(listener);
		toolBar.add(button);
	}

	public final JTable getTable() {
		return table;
	}

	public final void setTableModel(TableModel model) {
		table.setModel(model);
	}

	public final void addAction(MenuAction action) {
		toolBar.addAction(action);
	}
}
