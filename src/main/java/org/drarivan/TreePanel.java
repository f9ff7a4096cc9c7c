package org.drarivan;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

/**
 * Folder tree whose inner nodes hold NodeLabel and whose leaves hold arbitrary objects. Icons and
 * fonts are loaded once per class.
 */
public final class TreePanel extends ListenerPanel {
	private static ImageIcon folderIcon = IconLoader.loadIcon("workspace", "folder",
			"png");

	private static ImageIcon documentIcon = IconLoader.loadIcon("workspace",
			"document", "png");

	private static Font font = new Font("Dialog", Font.PLAIN, 11);

	private static Font boldFont = new Font("Dialog", Font.BOLD, 11);

	private JPanel panel = new JPanel(new BorderLayout());

	private DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();

	private JScrollPane scrollPane = new JScrollPane();

	private JLabel label = new JLabel("", SwingConstants.CENTER);

	private DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(
			new NodeLabel("root"));

	private TreeSearchPanel searchPanel;

	JTree tree = new JTree(rootNode);

	private static Comparator nodeComparator = new NodeComparator();

	public TreePanel(String title) {
		this.searchPanel = new TreeSearchPanel(this.tree);

		this.tree.setFont(font);
		this.tree.setRootVisible(false);
		this.tree.addMouseListener(new DoubleClickHandler(this));
		this.tree.setCellRenderer(this.renderer);

		this.renderer.setOpenIcon(folderIcon);
		this.renderer.setClosedIcon(folderIcon);
		this.renderer.setLeafIcon(documentIcon);

		setLayout(new BorderLayout());

		this.scrollPane.getViewport().add(this.tree);
		this.panel.add(this.scrollPane, BorderLayout.CENTER);
		this.panel.add(this.searchPanel, BorderLayout.SOUTH);
		this.panel.add(this.label, BorderLayout.NORTH);

		add(this.panel, BorderLayout.CENTER);

		this.label.setText("  " + title);
		this.label.setFont(boldFont);
	}

	/**
	 * Builds path firstDir + dirs and adds object as a leaf under the last folder. "a" with {"b"}
	 * puts the object under a/b. Adding an object twice gives two leaves.
	 */
	public final void addPath(String firstDir, String[] dirs, Object object) {
		String[] path = new String[dirs.length + 1];
		System.arraycopy(dirs, 0, path, 1, dirs.length);
		path[0] = firstDir;

		DefaultMutableTreeNode traversing = (DefaultMutableTreeNode) this.tree
				.getModel().getRoot();

		for (int i = 0; i < path.length; i++) {
			String search = path[i];

			DefaultMutableTreeNode matchedChild = null;
			for (int n = 0; n < traversing.getChildCount(); n++) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) traversing
						.getChildAt(n);
				if (!(child.getUserObject() instanceof NodeLabel)) {
					continue;
				}
				NodeLabel label = (NodeLabel) child.getUserObject();
				// Folders match trimmed and ignoring case, and leaves are never taken as folders.
				// A new folder keeps the untrimmed text.
				if (label.getText().trim().equalsIgnoreCase(search.trim())) {
					matchedChild = child;
					break;
				}
			}

			DefaultMutableTreeNode child = matchedChild;
			if (child == null) {
				NodeLabel label = new NodeLabel(path[i]);
				child = new DefaultMutableTreeNode(label);
				traversing.add(child);
			}

			if (i == path.length - 1) {
				child.add(new DefaultMutableTreeNode(object));
			}

			traversing = child;

			// Only folders on the path are re-sorted, each after its leaf is added.
			sortChildren(child);
		}

		((DefaultTreeModel) this.tree.getModel()).reload();

		// getRowCount grows as rows expand, so newly shown rows are expanded in the same loop and
		// every folder ends up open.
		for (int i = 0; i < this.tree.getRowCount(); i++)
			this.tree.expandRow(i);
	}

	/**
	 * Folders first, then leaves, each group ordered by text ignoring case. The children are
	 * removed and re-added in that order.
	 */
	private static void sortChildren(DefaultMutableTreeNode node) {
		List elements = new ArrayList();
		List folders = new ArrayList();

		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node
					.getChildAt(i);

			if ((child.getUserObject() instanceof NodeLabel)) {
				folders.add(child);
			}
			if (!(child.getUserObject() instanceof NodeLabel)) {
				elements.add(child);
			}
		}
		Collections.sort(elements, nodeComparator);
		Collections.sort(folders, nodeComparator);

		node.removeAllChildren();

		for (Object object : folders) {
			node.add((MutableTreeNode) object);
		}
		for (Object object : elements)
			node.add((MutableTreeNode) object);
	}

	public final void clear() {
		this.rootNode.removeAllChildren();
		((DefaultTreeModel) this.tree.getModel()).reload();
	}

	/**
	 * Returns null for no selection or a selected folder; only leaf objects are returned.
	 */
	public final Object getSelectedValue() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.tree
				.getLastSelectedPathComponent();

		if (node == null) {
			return null;
		}
		if ((node.getUserObject() instanceof NodeLabel)) {
			return null;
		}
		return node.getUserObject();
	}

	public final JTree getTree() {
		return this.tree;
	}

	/**
	 * On OK returns the tree selection, otherwise whatever the closer recorded.
	 */
	public static Object select(TreePanel treePanel) {
		MessageDialog dialog = new MessageDialog(true, null, null, treePanel);

		DialogCloser closer = new DialogCloser(dialog);
		treePanel.addListener(closer);

		dialog.setSize(600, 500);

		PropertiesLayoutSerializer.centerWindow(dialog);

		dialog.setVisible(true);

		if (dialog.isOkPressed()) {
			return treePanel.getSelectedValue();
		}
		return closer.result;
	}
}
