/*
 * Shows a table in which series from given datasets are collected for transformation. It is backed
 * by a DatasetTableModel, and an AddDatasetAction bound to this panel adds entries. The static
 * helper returns the collected series as a SeriesSet.
 */
package org.drarivan;

import java.util.List;

public final class DatasetTransformationDialog extends TablePanel {

    private DatasetTableModel transformationModel;

    public DatasetTransformationDialog() {
        super(false, true, false, true);

        transformationModel = new DatasetTableModel();
        setTableModel(transformationModel);
        addAction(new AddDatasetAction(this));
    }

    public final DatasetTableModel getTransformationModel() {
        return transformationModel;
    }

    /**
     * Displays a dialog where time series of the provided data sources
     * can be added for transformation to the resulting series set.
     */
    public static SeriesSet showTransformationDialog(TableSource[] datasets, int minRows, int maxRows) {
        DatasetTransformationDialog transformationDialog = new DatasetTransformationDialog();
        MessageDialog dialog = new MessageDialog(true, null, "Dataset Transformation", transformationDialog);
        // minRows and maxRows go to the model together with the datasets, and the model decides
        // how they bound the rows.
        transformationDialog.getTransformationModel().setDatasetsRange(datasets, minRows, maxRows);
        
        transformationDialog.getTable().getColumnModel().getColumn(0).setMinWidth(200);
        
        dialog.setSize(700, 350);
        PropertiesLayoutSerializer.centerWindow(dialog);
        dialog.setVisible(true);
        
        // The series set is built from the model's rows after setVisible returns but is only
        // returned when OK was pressed; otherwise the result is null.
        List<SeriesSpec> settings = transformationDialog.getTransformationModel().getRows();
        SeriesSet allDatasets = new SeriesSet(settings.toArray(new SeriesSpec[settings.size()]));

        if (dialog.isOkPressed()) return allDatasets;
        return null;
    }
    
}
