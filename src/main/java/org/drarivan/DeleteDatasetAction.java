/*
 * Menu action that deletes the dataset selected in the browser once the user confirms, then
 * refreshes the shared store and rebuilds the browser tree; failures are shown in an error dialog.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Deletes the selected dataset from the dataset store.
 *
 */
public final class DeleteDatasetAction extends MenuAction {

    private static ImageIcon icon = IconLoader.loadIcon("dataset", "delete", "png");
    private DatasetBrowserPanel browser;

    public DeleteDatasetAction(DatasetBrowserPanel browser) {
        this.browser = browser;
        super.configure("Delete Dataset", "", icon);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            Clip selectedClip = browser.getSelectedDataset();
            // quit if no dataset is currently selected
            if (selectedClip == null) {
                return;
            }

            if (!SelectionDialog.confirm("Delete dataset?")) {
                return;
            }

            // deletes the dataset and reloads the browser
            DatasetStore store = DatasetRegistry.getStore();
            // The store is refreshed before reloadAll, because reloadAll rebuilds the tree from
            // the store's names and datasets.
            store.deleteDataset(selectedClip.getId(), selectedClip.getGroup());
            store.refresh();
            browser.reloadAll();

        } catch (Exception ex) {
            ErrorDialog.showError(ex, "Unable to delete dataset");
        }
    }
}
