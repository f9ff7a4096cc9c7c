/*
 * Imports the rows of a parsed CSV table into a dataset when the Import menu action fires. For
 * each table row it walks the configured fields in order and takes the cell from the mapped
 * column. It parses that cell with the date pattern and number locale chosen in the settings panel
 * and stores the re-formatted text: field 0 becomes the row key and the others go into an
 * attribute map. Rows are added one by one; then the dataset is saved and committed to the store,
 * and a summary of new and rejected rows is shown.
 */
package org.drarivan;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class DataImportAction extends MenuAction {

    private CsvImportFrame dataView;

    public DataImportAction(CsvImportFrame dataView) {
        super(); configure("Import", "Import", null);
        this.dataView = dataView;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        try {
            CsvSettingsPanel textView = dataView.getTextView();
            DataTableModel model = textView.getDataModel();
            TableSource dataset = dataView.getDataset();
            DataField[] fields = dataView.getFields();
            AttributeValue[] columns = dataView.getColumnProperties();
            DateFormat dateFormat = new SimpleDateFormat(textView.getDatePattern(), textView.getDateLocale());
            NumberFormat numberFormat = NumberFormat.getInstance(textView.getNumberLocale());
            
            int ignoredRows = 0;
            // Row count before importing; the summary subtracts it to report only the rows added
            // by this run.
            int imported = dataset.getRowCount();
            
            for (int i = 0; i < model.getRowCount(); i++) {
                try {
                    String keyText = "";
                    Map attributes = new HashMap();

                    for (int k = 0; k < fields.length; k++) {
                        DataField field = fields[k];
                        ValueType dataType = field.getType();
                        // Holds the 1-based table column chosen for field k, or null when the
                        // field is unmapped.
                        Number columnValue = (Number) columns[k].getValue();
                        
                        if (columnValue == null) {
                            // An unmapped key field ends the whole import before anything is saved
                            // or committed; unmapped other fields fall back to their default text.
                            if (k == 0) {
                                // The key data field must be mapped to a column
                                ErrorDialog.showMessage("Key data field '" + field + "' is required.");
                                return;
                            } else {
                                Object value = field.getDefaultText();
                                attributes.put(field.getName(), value);
                            }
                        } else {
                            // Converts to the table's zero-based index, e.g. column 3 maps to
                            // index 2.
                            int columnIndex = columnValue.intValue() - 1;
                            
                            // Returning here also skips the save, although rows from earlier
                            // iterations are already added to the dataset object.
                            if (columnIndex >= model.getColumnCount()) {
                                // ERROR - COLUMN NOT FOUND
                                ErrorDialog.showMessage("Column " + columnIndex + " not found.");
                                return;
                            }
                            
                            Object value = null;
                            
                            try {
                                String toParse = model.getValueAt(i, columnIndex).toString();
    
                                // The two checks test opposite directions. The date parser runs
                                // when the value class is Date or a supertype of it, and the
                                // number parser when it is Number or a subtype. Anything else, or
                                // a parse that leaves null, falls through to the type's own
                                // parser.
                                if (dataType.getValueClass().isAssignableFrom(Date.class)) {
                                        value = dateFormat.parse(toParse);
                                }
                                if (Number.class.isAssignableFrom(dataType.getValueClass())) {
                                        value = numberFormat.parse(toParse);
                                }
                                if (value == null) {
                                        value = dataType.parse(toParse); 
                                }

                                if (k == 0) {
                                    // Values are formatted back through the type, so the key and
                                    // the attributes are stored as text rather than as parsed
                                    // objects.
                                    keyText = dataType.format(value);
                                } else {
                                    value = dataType.format(value);
                                    attributes.put(field.getName(), value);
                                }
                            } catch (Exception ex) {
                                String msg = "Error at line " + (i+1) + ", column " + (k+1) + ".\n"
                                           + "Required data type: " + " " + dataType.getTypeName() 
                                           + "\n" + "Exception: " + ex.getMessage() + "\n";
                                // Wrapping keeps the 1-based line and column in the message that
                                // the per-row handler shows.
                                throw new ParseException(msg, 0);
                            }
                        }
                    }
                    
                    // A false result counts the row as invalid but does not stop the import.
                    boolean status = dataset.addRow(keyText, attributes);
                    
                    if (!status) ignoredRows++;
                    
                } catch (Exception ex) {
                    ex.printStackTrace();
                    String msg = "Import or format exception at row " + (i+1) + " \n\n" + ex.getMessage();

                    // Declining stops the import without saving; confirming skips only this row.
                    if (!SelectionDialog.confirm(msg + "\nContinue data import?")) {
                        return;
                    }
                }
            }
            try {
                DatasetStore store = DatasetRegistry.getStore();
                store.save(dataset);
                store.commit();

                // E.g. 100 rows before and 130 after reports 30 new rows.
                ErrorDialog.showMessage("New rows imported: " + (dataset.getRowCount() - imported) + "\nInvalid rows: " + ignoredRows);

            } catch (Exception ex) {
                ErrorDialog.showError(ex, "Unable to save dataset");
            }
        } catch (Exception ex) {
            ErrorDialog.showError(ex, "Unable to load data");
        }
    }
}
