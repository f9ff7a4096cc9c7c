package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * Refreshes the dataset store and reloads the browser.
 *
 */
public final class RefreshAction extends MenuAction {

    private static ImageIcon icon = IconLoader.loadIcon("dataset", "refresh", "png");
    private DatasetBrowserPanel browser;

    public RefreshAction(DatasetBrowserPanel browser) {
        this.browser = browser;
        super.configure("Refresh", "", icon);
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            // refresh datasets store
            DatasetStore store = DatasetRegistry.getStore();
            // Refreshed first so reloadAll reads the current store contents rather than those from
            // the last refresh.
            store.refresh();

            // reloads all data from the refreshed store
            browser.reloadAll();
        } catch (Exception ex) {
            ErrorDialog.showError(ex, "Unable to reload dataset");
        }
    }
}
