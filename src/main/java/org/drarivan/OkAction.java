/*
 * Creates stored datasets from the checked rows of the new-dataset dialog's table. The dialog
 * names the ID and description columns, a group, a subgroup and a dataset type. Each checked row
 * becomes a Clip whose attributes copy the row's cells; it is wrapped in a new dataset of the
 * chosen class and saved in the registry store. The dialog closes after the loop.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.table.DefaultTableModel;

final class OkAction extends MenuAction {

	private NewDatasetFrame dialog;

	public OkAction( final NewDatasetFrame dialog ) {
		super();
		this.dialog = dialog;
		configure("OK", "OK", null);
	}

	@Override
	public final void actionPerformed( final ActionEvent event ) {
		// -----------------
		// check parameters
		// -----------------
		DefaultTableModel model;
		
		model = (DefaultTableModel) dialog.table.getModel();
		int idIndex, descIndex;
		
		// Column names are looked up trimmed and upper-cased, so the table's headers must be
		// upper-case for findColumn to match.
		idIndex = model.findColumn(dialog.idField.getValue().toString().trim().toUpperCase());
		descIndex = model.findColumn(dialog.descriptionField.getValue().toString().trim().toUpperCase());

		if (idIndex == -1) {
			ErrorDialog.showMessage("Column '" + dialog.idField.getValue() + "' is not found.");
			return;
		}
		if (descIndex == -1) {
			ErrorDialog.showMessage("Column '" + dialog.descriptionField.getValue() + "' is not found.");
			return;
		}
		// -----------------
		// datasets
		// -----------------
		 for (int i = 0; i < model.getRowCount(); i++) {
			 try {
				 Boolean select;
				 
				 // Column 0 holds the check box; unchecked rows are skipped.
				 if ((select = (Boolean) model.getValueAt(i, 0)) == false) {
					 continue;
				 }
				 Object id, description;
				 
				 id = model.getValueAt(i, idIndex);
				 description = model.getValueAt(i, descIndex);

				 if (id == null || id.toString().isEmpty()) {
					 // The row is shown as a 1-based number. Returning here leaves the dialog
					 // open, and rows before this one are already saved.
					 ErrorDialog.showMessage("ID is not found at row index " + (i + 1) + ".");
					 return;
				 }
				 if (description == null || description.toString().isEmpty()) {
					 // A blank description falls back to the ID text.
					 description = id;
				 }
				 // dataset info
				 Clip clip;
				 
				 clip = new Clip(id.toString(), dialog.groupField.getValue().toString());
				 clip.setSubgroup(dialog.subgroupField.getValue().toString());
				 // dataset description
				 Description info;
				 
				 clip.setShortDescription(description.toString());
				 info = clip.getDescription();

				 // Starts at 1 so the check-box column is not stored. Each other header becomes an
				 // attribute name, and a null cell is stored as "".
				 for (int j = 1; j < model.getColumnCount(); j++) {
					 Object value;
					 
					 value = model.getValueAt(i, j);
					 info.setAttribute(model.getColumnName(j),
						(value == null) ? "" : value.toString());
				 }
				 // dataset properties
				 DatasetStore store;
				 
				 store = DatasetRegistry.getStore();

				 XmlDatasetFormat format;
				 
				 format = (XmlDatasetFormat) store.getFormat();

				 TableSource dataset;
				 
				 dataset = (TableSource) format.getDatasetClass(
					 dialog.datasetTypeField.getValue().toString()).newInstance();
				 dataset.setIdentifier(clip);
				 store.save(dataset);
			 }
			 catch (Exception e) {
				 // A failure is reported for this row only, and the loop goes on with the next
				 // one.
				 ErrorDialog.showError(e, "Unable to create dataset");
			 }
		 }
		 dialog.dispose();
	}
}
