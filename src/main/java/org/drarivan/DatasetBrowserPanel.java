package org.drarivan;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.Set;

import javax.swing.JPanel;

/**
 * A dataset selection panel.
 *
 */
public final class DatasetBrowserPanel extends JPanel {

    private TreePanel treePanel;
    private ActionToolBar toolBar;
    private ContextMenu popupMenu;
    private RefreshAction refreshAction;

    /**
     * Creates a new panel to select datasets in a treeview being fed from the
     * dataset registry.
     */
    public DatasetBrowserPanel() {

        // initialise objects
        treePanel = new TreePanel("");
        toolBar = new ActionToolBar();
        // The context menu is bound to the tree, so the tree panel has to be created first.
        popupMenu = new ContextMenu(treePanel.getTree());
        refreshAction = new RefreshAction(this);

        // initialise this panel
        this.setLayout(new BorderLayout());

        this.add(treePanel, BorderLayout.CENTER);
        this.add(toolBar, BorderLayout.NORTH);
        treePanel.getTree().add(popupMenu);

        // configure components
        this.toolBar.addAction(this.refreshAction);
        // Refresh comes first on the toolbar and the popup. The separators divide it from the
        // items the frame adds later.
        this.toolBar.addSeparator();
        this.popupMenu.addItems(this.refreshAction);
        this.popupMenu.addSeparator();
    }

    /**
     * Reloads all data from the dataset store and fills the views.
     */
    public final void reloadAll() throws IOException, IllegalAccessException, InstantiationException {
        // clears the treeview and reloads all data from 
        treePanel.clear();

        // loads all data sources 
        DatasetStore store = DatasetRegistry.getStore();
        // Each store name is treated as a group, and the datasets of every group go into the one
        // tree.
        Set keys = store.getNames();

        for (String group : (Set<String>) keys) {
            // array of all data sources of the given format
            Clip[] clips = DatasetRegistry.loadDatasets(group);

            for (Clip clip : clips) {
                // Each dataset is placed under its group and subgroup path, with the Clip as the
                // node value.
                treePanel.addPath(clip.getGroup(), clip.getSubgroupPath(), clip);
            }

        }


    }

    /**
     * Reloads the data of one format from the dataset store and fills the views.
     *
     * @param group format to load
     */
    public final void reloadFormat(String group) throws IOException, IllegalAccessException, InstantiationException {
        // clears the treeview and reloads all data from 
        treePanel.clear();

        // array of all data sources of the given format
        Clip[] clips = DatasetRegistry.loadDatasets(group);

        // Unlike reloadAll, only this group's datasets remain in the tree after the clear.
        for (Clip clip : clips) {
            treePanel.addPath(clip.getGroup(), clip.getSubgroupPath(), clip);
        }
    }

    // properties
    /**
     * @return the treePanel
     */
    public final TreePanel getTreePanel() {
        return treePanel;
    }

    /**
     * @return the toolBar
     */
    public final ActionToolBar getToolBar() {
        return toolBar;
    }

    /**
     * @return the popupMenu
     */
    public final ContextMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * Returns null when nothing is selected or when the selected node is not a dataset. Callers
     * treat null as "no dataset".
     */
    public final Clip getSelectedDataset() {
        Object value = treePanel.getSelectedValue();
        if (value instanceof Clip) {
            return (Clip) value;
        } else {
            return null;
        }
    }

    // static methods to directly show the tree
    public static Clip loadSelectedDataset() {
        // Builds a separate panel, loads every dataset and lets the user pick one. A load failure
        // or a non-Clip pick shows an error and returns null.
        Clip result = null;
        try {
            DatasetBrowserPanel browser = new DatasetBrowserPanel();
            browser.reloadAll();
            result = (Clip) TreePanel.select(browser.treePanel);
        } catch (Exception e) {
            ErrorDialog.showError(e, "Unable to load datasets");
            result = null;
        }
        return result;
    }
}
