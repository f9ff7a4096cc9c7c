package org.drarivan;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table model that displays the rows and column names of a
 * table data object in a JTable.
 *
 */
public final class DataTableModel extends AbstractTableModel {

    /**
     * Starts with an empty table so the JTable can query counts before the first setData.
     */
    private CsvTable data = new CsvTable(new String[0][0]);

    // Table model methods
    @Override
    public final int getRowCount() {
        return data.getRows().length;
    }

    @Override
    public final int getColumnCount() {
        return data.getColumnNames().length;
    }

    /**
     * Prefixes the 1-based column number, e.g. index 2 named "Close" shows "[3] Close". A null
     * name shows as just "[3] ".
     */
    @Override
    public final String getColumnName(int columnIndex) {
        String[] names = data.getColumnNames();
        return "[" + (columnIndex + 1) + "] "
                + (names[columnIndex] == null ? "" : names[columnIndex]);
    }

    /**
     * The class comes from the first row only, so the Date and Double renderers apply only when
     * that row's cell has that type. An empty table or a null cell gives Object.
     */
    @Override
    public final Class getColumnClass(int columnIndex) {
        Object[][] rows = data.getRows();
        // return class of the first row's value for this column
        if (rows.length == 0) {
            return Object.class;
        }
        if (rows[0][columnIndex] == null) {
            return Object.class;
        }
        return rows[0][columnIndex].getClass();
    }

    @Override
    public final Object getValueAt(int row, int column) {
        Object[][] rows = data.getRows();
        return rows[row][column];
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    // properties
    /**
     * Sets the data and fires table structure changed
     * @param data
     */
    public final void setData(CsvTable data) {
        this.data = data;
        // Fires a structure change rather than a data change, because the column count and names
        // can differ after a re-parse.
        fireTableStructureChanged();
    }
}
