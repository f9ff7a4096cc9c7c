/*
 * Builds a new data field from user input and appends it to the editor's dataset. It shows a
 * dialog for the name, description, data type and default value. The chosen type key is looked up
 * in ValueTypeRegistry.getTypes(), and the class it maps to is instantiated reflectively. That
 * instance then parses the default text. A cancelled dialog leaves the dataset unchanged, and any
 * failure after it is reported through an error dialog.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.ImageIcon;

public final class AddDataFieldAction extends MenuAction {
	private static ImageIcon icon = IconLoader.loadIcon("table", "addcol", "png");
	private DatasetEditorFrame editor;
	
	public AddDataFieldAction(DatasetEditorFrame editor) {
		super.configure("Add Data Field", "", icon);
		this.editor = editor;
  }
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		Map types = ValueTypeRegistry.getTypes();
		DatasetTableModel2 model = editor.getTableModel();
		TableSource dataset = model.getDataset();
		
		// prepare data field options
		Object arr[] = types.keySet().toArray();
		AttributeValue col_name = new AttributeValue(ValueTypeRegistry.stringType, "Name", "NEW_FIELD");
		AttributeValue description = new AttributeValue(ValueTypeRegistry.stringType, "Description", "");
		// Starts on the first registered type key, so the registry must hold at least one type.
		AttributeValue col_type = new AttributeValue(ValueTypeRegistry.stringType, "Data Type", arr[0]);
		AttributeValue default_value = new AttributeValue(ValueTypeRegistry.stringType, "Default Value", "");
		col_type.setOptions(arr);
		
		try {
		  boolean ok = Dialogs.showDialog(true, "Data Field Options", col_name, description, col_type, default_value);
		  if (!ok) return;
		  
		  // construct data type from options
		  Class clazz = (Class)types.get(col_type.getValue());
		  // Each addition gets its own ValueType instance, created through the class's no-argument
		  // constructor.
		  ValueType type = (ValueType)clazz.newInstance();
		  Object defaultValue = type.parse(default_value.getText());
		  // A null parse result is turned into an exception, so the catch below reports it like
		  // any other failure.
		  if (defaultValue == null) throw new IllegalArgumentException("The default value is not set.");
		  
		  // construct data field
		  DataField field = new DataField(col_name.getText(), type, defaultValue, description.getText());
		  
		  // append column to dataset
		  dataset.addFields(new DataField[] { field });
		  // DatasetTableModel2 reloads its cached field array in this call, which is what makes
		  // the new column visible.
		  model.fireTableStructureChanged();
		  
		}
		catch (Exception ex) { ErrorDialog.showError(ex, "Unable to add data field."); }
	}
}
