/*
 * Lets the user edit the loaded dataset's subgroup, short description and default data field in a
 * dialog. On OK it writes them back to the dataset's clip and to the dataset; Cancel changes
 * nothing.
 */
package org.drarivan;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public final class DatasetOptionsAction extends MenuAction {
	private static ImageIcon icon = IconLoader.loadIcon("table", "options", "png");
	private DatasetEditorFrame editor;
	
	public DatasetOptionsAction(DatasetEditorFrame editor) {
		this.editor = editor;
		super.configure("Options", "", icon);
  }
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		
    DatasetTableModel2 model = editor.getTableModel();
    TableSource dataset = model.getDataset();
    
    // editable options
    Clip clip = dataset.getIdentifier();
		AttributeValue subgroup = new AttributeValue(ValueTypeRegistry.stringType, "Subgroup", clip.getSubgroup());
		AttributeValue description = new AttributeValue(ValueTypeRegistry.stringType, "Short Description", clip.getShortDescription());
		// The options are the dataset's own DataField objects, so the dialog returns a DataField
		// rather than a name.
		AttributeValue defaultField = new AttributeValue(ValueTypeRegistry.objectType, "Default Data Field", dataset.getDefaultField());
		defaultField.setOptions(dataset.getFields());
		
		// show options dialog
		boolean ok = Dialogs.showDialog(true, "Dataset Options: [ " + clip.getId() + " : " + clip.getGroup() + " ]",
				subgroup, description, defaultField);
		// Cancel returns before anything is written.
		if (!ok) return;
		
		// get default field
		DataField field = (DataField)defaultField.getValue();
		
		// save into dataset
		clip.setSubgroup(subgroup.getText());
		clip.setShortDescription(description.getText());
		// The default field is stored by name; choosing no field passes null.
		dataset.setDefaultField(field == null ? null : field.getName());

	}
}
