/*
 * A titled list that can be searched and lets one row be selected, shown inside its own popup
 * menu. The items sit in a sorted array that ItemTableModel reads. Typing in the search field
 * moves the selection through SearchCaretListener, and releasing the mouse on a row fires its
 * value and index to listeners through ListClickListener, which then hides the popup. Callers set
 * the items, can size the popup, then call showAt.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

public final class SearchableListPanel extends ListenerPanel {

	private JPopupMenu menu = new JPopupMenu();

	private JPanel topPanel = new JPanel(new BorderLayout());

	private JPanel searchPanel = new JPanel(new BorderLayout());

	JTable table = new JTable();

	private JScrollPane scrollPane = new JScrollPane();

	JTextField searchField = new JTextField();

	private JLabel searchLabel = new JLabel(" Search: ");

	private Font font = new Font("Dialog", Font.PLAIN, 11);

	/**
	 * Starts empty, so the table shows zero rows until setItems is called.
	 */
	Object[] items = new Object[0];

	public SearchableListPanel(String title) {

		setLayout(new BorderLayout());

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setFont(new Font("Dialog", Font.PLAIN, 12));

		table.addMouseListener(new ListClickListener(this));

		scrollPane.getViewport().add(table);
		topPanel.add(scrollPane, BorderLayout.CENTER);
		topPanel.add(searchPanel, BorderLayout.SOUTH);
		topPanel.add(new JLabel(title, SwingConstants.CENTER),
				BorderLayout.NORTH);

		searchPanel.add(searchField, BorderLayout.CENTER);
		searchPanel.add(searchLabel, BorderLayout.WEST);

		searchField.addCaretListener(new SearchCaretListener(this));

		searchLabel.setFont(font);
		searchField.setFont(font);

		table.setModel(new ItemTableModel(this));

		table.setFont(font);

		this.add(topPanel, BorderLayout.CENTER);

		// The panel is the popup's whole content, so showing the menu shows the list.
		menu.add(this);
	}

	public final void setListSize(Dimension dim) {
		// The size applies to the popup, not to the panel itself.
		menu.setPreferredSize(dim);
	}

	public final void setItems(Object[] object, boolean addHeader) {
		// The caller's array is sorted in place by natural order, so its elements must be mutually
		// Comparable.
		Arrays.sort(object);

		items = object;

		AbstractTableModel model = (AbstractTableModel) table.getModel();
		// Makes the table read its rows again from the new array.
		model.fireTableDataChanged();
	}

	public final void showAt(Component component, int x, int y) {
		menu.show(component, x, y);
	}

	public final JPopupMenu getMenu() {
		return menu;
	}
}
