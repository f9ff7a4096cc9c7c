/*
 * Keeps the data browser's dataset actions in step with the tree: on each single-click release
 * over the tree, it enables edit, delete, import, URL import and export only when the selected
 * node holds a Clip.
 */
package org.drarivan;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;

/**
 * Mouse listener for the data browser.
 *
 */
public final class DataBrowserMouseListener extends MouseAdapter {

    private DataBrowserFrame owner;

    public DataBrowserMouseListener(DataBrowserFrame owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void mouseReleased(MouseEvent me) {
        JTree tree = owner.browser.getTreePanel().getTree();
        if (me.getSource() == tree) {
            // single click enables the dataset actions for a selected dataset
            if (me.getClickCount() == 1) {
                Object value = owner.browser.getTreePanel().getSelectedValue();
                // A group node or an empty selection gives false and disables these actions;
                // double clicks leave their current states unchanged.
                boolean enabled = value instanceof Clip;
                owner.editAction.setEnabled(enabled);
                owner.deleteAction.setEnabled(enabled);
                owner.importAction.setEnabled(enabled);
                owner.importUrlAction.setEnabled(enabled);
                owner.exportAction.setEnabled(enabled);
            }
        }
    }
}
