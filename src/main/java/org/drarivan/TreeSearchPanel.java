/*
 * Search box placed beside a tree. Each caret change reads the typed text, walks the tree model
 * and selects and scrolls to the first node whose label starts with the text.
 */
package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Search field of a tree: selects the first node starting with the text.
 */
final class TreeSearchPanel extends JPanel implements CaretListener {
	private JTree tree;

	private JTextField searchField = new JTextField();

	private JLabel searchLabel = new JLabel(" Search: ");

	private Font font = new Font("Dialog", Font.PLAIN, 11);

	TreeSearchPanel(JTree tree) {
		super(new BorderLayout());
		this.tree = tree;

		add(searchField, BorderLayout.CENTER);
		add(searchLabel, BorderLayout.WEST);

		// Caret events fire on every edit and caret move, so the search reruns as the user types.
		searchField.addCaretListener(this);

		searchLabel.setFont(font);
		searchField.setFont(font);
	}

	public final void caretUpdate(CaretEvent e) {
		String searchText = searchField.getText().trim().toLowerCase();
		// Blank text leaves the current selection unchanged.
		if (searchText.equals("")) {
			return;
		}

		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		// Preorder visits parents before their children, so an ancestor wins over a matching
		// descendant.
		for (Enumeration nodes = root.preorderEnumeration(); nodes.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			// The root is skipped. The match is a case-insensitive prefix test on the trimmed
			// string form of the user object.
			if (node != root && String.valueOf(node.getUserObject()).trim().toLowerCase().startsWith(searchText)) {
				TreePath path = new TreePath(node.getPath());
				tree.setSelectionPath(path);
				tree.scrollPathToVisible(path);
				return;
			}
		}
	}
}
