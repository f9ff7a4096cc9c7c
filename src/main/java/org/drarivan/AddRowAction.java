package org.drarivan;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Appends an empty row keyed by the key field's default value, and asks for a different key only
 * when that default is already in use.
 */
public final class AddRowAction extends MenuAction {
	private static ImageIcon icon = IconLoader.loadIcon("table", "addrow", "png");
	private DatasetEditorFrame editor;

	public AddRowAction(DatasetEditorFrame editor) {
		this.editor = editor;
		super.configure("Add Row", "", icon);
  }
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		DatasetTableModel2 model = editor.getTableModel();
		TableSource dataset = model.getDataset();
		
		  
  // get default field, value and type
  DataField keyField = dataset.getKeyField();
  // The type is used only for the format hint in the key prompt.
  ValueType type = keyField.getType();
  
  // get default value and key text
  Object defaultValue = keyField.getDefaultValue();
  String defaultKey = keyField.getDefaultText();
  
  // row data
  HashMap row = new HashMap();
  
  // if key already exists
  if (dataset.indexOfKey((Comparable) defaultValue) >= 0) {
  	
  	// prompt for row key
  	String msg = "Define row key. \nFormat: '" + type.getTypeHint() + "'";
  	defaultKey = JOptionPane.showInputDialog(msg, defaultKey);
  	if (defaultKey == null) return; // operation cancelled
  }  
  
  // check data and update
  boolean ok;
  try { ok = dataset.addRow(defaultKey, row); }
  catch (IllegalArgumentException ex) { ok = false; } // a key text of the wrong format
  // False covers both a row the dataset rejects and a key text that failed to parse.
  if (!ok) {
  	ErrorDialog.showMessage("Invalid data structure or duplicate key value.");
  	return;
  }
  
  // notify model
  if (dataset.getRowCount() > 1) model.fireTableRowsInserted(dataset.getRowCount()-1, dataset.getRowCount()-1);
  else model.fireTableStructureChanged();
	}	
}
