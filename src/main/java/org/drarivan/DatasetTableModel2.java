/*
 * Table model over a dataset. Columns come from a cached copy of the dataset's fields, rows come
 * from the dataset. Column 0 shows the row key text, and other columns show value text looked up
 * by field name. Every cell is an editable string. Edits go back through the dataset's text
 * setters, and a failure opens an error dialog with the field's type hint. The cached fields
 * change only in fireTableStructureChanged, so any change to the dataset's structure must end with
 * that call.
 */
package org.drarivan;

public final class DatasetTableModel2 extends BaseTableModel {
	private DataField[] fields = new DataField[0];
	private TableSource dataset;

	public DatasetTableModel2(TableSource dataset) {
		this.fields = dataset.getFields();
		this.dataset = dataset;
  }
	
	public final TableSource getDataset() {
		return dataset;
	}

	@Override
  public final int getColumnCount() {
	  return fields.length;
  }

	@Override
  public final int getRowCount() {
	  return dataset.getRowCount();
  }

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}
	
	@Override
	public final Class getColumnClass(int columnIndex) {
		return String.class;
	}
	
	@Override
	public final String getColumnName(int columnIndex) {
		return fields[columnIndex].getName();
	}

	@Override
  public final Object getValueAt(int rowIndex, int columnIndex) {
		DataField field = fields[columnIndex];
		
		// Column 0 is always treated as the key column, whatever field sits at index 0.
		if (columnIndex == 0) return dataset.getKeyText(rowIndex);
		else return dataset.getValueText(rowIndex, field.getName());
  }
	
	@Override
	public final void setValueAt(Object object, int rowIndex, int columnIndex) {
		try {
				// The dataset parses the text; a badly formatted value throws and is handled
				// below.
				if (columnIndex == 0) dataset.setKeyText(rowIndex, object.toString());
				else dataset.setValueText(rowIndex, fields[columnIndex].getName(), object.toString());
				fireTableDataChanged();
			} catch (Exception e) {
				// The failing column's field supplies the type name and format hint for the
				// message.
				DataField field = fields[columnIndex];
				ValueType type = field.getType();
				String msg = type.getTypeName() + " Format Exception: " + e.getMessage();
				String hint = "Required Format: " + type.getTypeHint();
				ErrorDialog.showError(e, msg + "\n" + hint);
			}
	}
	
	@Override
  public final void removeRows(int startIndex, int endIndex) {
		// An empty dataset skips removal and the refresh.
		if (dataset.getRowCount() == 0) return;
		dataset.removeRows(startIndex, endIndex);
		fireTableStructureChanged();	  
  }
	
	@Override
	public final void removeField(int index) {
		try {
		if (index >= 0){
		
			DataField field = fields[index];
			// Removal happens only after the user confirms by field name.
			if (SelectionDialog.confirm("Remove '" + field + "' data field?")) {
				String name = field.getName();
				dataset.removeField(name);
				
			}
		}
		}
		catch (Exception e) { ErrorDialog.showError(e,"Unable to remove data field"); }
		
		// Runs even on cancel or error, so the cached fields always match the dataset afterwards.
		fireTableStructureChanged();
	}
	
	@Override
	public final void fireTableStructureChanged() {
		// Fields are reloaded before the super call so the table reads the new column count.
		fields = dataset.getFields();
		super.fireTableStructureChanged();
	}

}
