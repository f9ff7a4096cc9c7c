/*
 * Adds the datasets a user picks to those already held by the transformation dialog's table model.
 * Each action reads the current array, opens the selection dialog for more, joins the two arrays
 * with the existing entries first, and passes the result to setDatasets, which rebuilds every row
 * of the model.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public final class AddDatasetAction extends MenuAction {
    private static ImageIcon icon = IconLoader.loadIcon("table", "open", "png"); // NOI18N
    private DatasetTransformationDialog parent;
    public AddDatasetAction(DatasetTransformationDialog transformationDialog) {
        this.parent = transformationDialog;
        super.configure("Add Dataset", "", icon); // NOI18N

    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        DatasetTableModel transformationModel = parent.getTransformationModel();
        TableSource[] oldDatasets = transformationModel.getDatasets();

        TableSource[] selectedDatasets = DatasetSelectionDialog.selectDatasets();
        // If either array is null, the action ends and the model stays as it was.
        if (oldDatasets == null) {
            return;
        }
        if(selectedDatasets == null) {
            return;
        }

        // concatenating oldDatasets and selectedDatasets arrays
        int i = 0;
        int counter = 0;
        // Example: 2 existing and 3 selected datasets give a 5-slot array, with the existing ones
        // in slots 0-1 and the new ones in slots 2-4.
        TableSource[] tmp = new TableSource[oldDatasets.length + selectedDatasets.length];

        for(i=0; i<oldDatasets.length; i++){
            tmp[counter] = oldDatasets[i];
            counter++;
        }

        for(i=0; i<selectedDatasets.length; i++){
            tmp[counter] = selectedDatasets[i];
            counter++;
        }

        transformationModel.setDatasets(tmp);
    }

}
