/*
 * Asks the user for a stored dataset and adds it to the owner's chart in a new window.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

/**
 * Task for appending a data-set to an existing chart-panel.
 */
public final class InsertDatasetAction extends ChartAction {

    /**
     * Constructor.
     * @param owner owner/host chart-panel
     */
    public InsertDatasetAction(final ChartPanel owner) {
        super(owner);
        configure("Insert Dataset", "Insert Dataset", null);
    }

    /**
     * Task method.
     * @param evt source action event
     */
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        try {
            Clip seriesKey;

            // No selection ends the action silently.
            if ((seriesKey = DatasetBrowserPanel.loadSelectedDataset()) == null) return;

            final DatasetStore repository = DatasetRegistry.getStore();
            final TableSource table;

            // The lookup uses the key's id and group; the result is inserted with inSeparateWindow
            // set to true.
            if ((table = (TableSource) repository.lookup(seriesKey.getId(), seriesKey.getGroup())) != null) DataGroupXmlCodec.insertDataset(getChart(), (XYDataset) table, true);
            else {
                ErrorDialog.showError("Dataset \'" + seriesKey + "\' not found.");
                return;
            }

        } catch (final Exception ex) {
            // Any failure, including cast errors on the stored object, is shown to the user
            // instead of propagating.
            ErrorDialog.showError(ex, "Unable to insert dataset");
            return;
        }

    }
}
