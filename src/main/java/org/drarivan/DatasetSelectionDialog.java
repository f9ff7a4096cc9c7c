/*
 * Shows a checkbox table listing every dataset of every group in the dataset store and returns the
 * ones the user ticks. selectDatasets fills the table through updateDatasetList and shows the
 * dialog. It then reads the ticked entries from the table model and resolves each one by id and
 * group against the store. It returns null when the dialog is not confirmed or when any step
 * throws; errors are shown in an error dialog.
 */
package org.drarivan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the available datasets for selection; the selected datasets
 * are loaded from the dataset store.
 */
public final class DatasetSelectionDialog extends TablePanel {

    /**
     * Also read directly by selectDatasets after the dialog closes.
     */
    private DatasetSelectionTableModel datasetTableModel;
    
    public DatasetSelectionDialog() {
        super(false, false, false, false);
        datasetTableModel = new DatasetSelectionTableModel();
        setTableModel(datasetTableModel);
    }

    /**
     * Show dataset selection dialog.
     */
    public static TableSource[] selectDatasets() {
        try {
            DatasetStore datasetStore = DatasetRegistry.getStore();
            DatasetSelectionDialog selectionDialog = new DatasetSelectionDialog();
            MessageDialog dialog = new MessageDialog(true, null, "Available Datasets", selectionDialog);
            selectionDialog.updateDatasetList();

            // Narrows the checkbox column and keeps room for the description.
            selectionDialog.getTable().getColumnModel().getColumn(0).setMaxWidth(1);
            selectionDialog.getTable().getColumnModel().getColumn(1).setMinWidth(200);

            dialog.setSize(700, 350);
            PropertiesLayoutSerializer.centerWindow(dialog);
            dialog.setVisible(true);

            Clip[] selection = selectionDialog.datasetTableModel.getSelectedDatasets();
            // The selection is read after setVisible returns; any outcome other than OK discards
            // it.
            selection = dialog.isOkPressed() ? selection : null;

            if (selection == null) return null;

            TableSource[] datasets = new TableSource[selection.length];

            for (int i = 0; i < selection.length; i++) {
                // Each looked-up store entry is cast to TableSource, so an entry of another type
                // makes the cast throw and the whole call return null.
                datasets[i] = (TableSource) datasetStore.lookup(selection[i].getId(), selection[i].getGroup());
            }

            return datasets;
        } catch (Exception e) {
            ErrorDialog.showError(e, "Unable to load datasets");
            return null;
        }
    }

    private void updateDatasetList() throws Exception {
        DatasetStore store = DatasetRegistry.getStore();
        List datasets = new ArrayList();
        
        // Groups are visited in the order getNames iterates them, and their clips are appended in
        // load order, which sets the table's row order.
        for (Iterator i = store.getNames().iterator(); i.hasNext(); /**/) {
            String group = (String) i.next();
            Clip[] clips = DatasetRegistry.loadDatasets(group);
            
            for (int j = 0; j < clips.length; j++) {
                Clip clip = clips[j];
                datasets.add(clip);
            }
        }
        
        Clip[] modelDatasets = (Clip[]) datasets.toArray(new Clip[datasets.size()]);
        datasetTableModel.setDatasets(modelDatasets);
    }
}
