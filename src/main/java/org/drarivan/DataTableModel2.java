/*
 * Read-only table model that shows a dataset row by row, with a leading column of 1-based row
 * numbers before one column per dataset field.
 */
package org.drarivan;

final class DataTableModel2 extends OptionsTableModel {
    private DataField[] fields = new DataField[0];
    private TableSource dataset;

    public DataTableModel2(TableSource dataset) {
        this.dataset = dataset;
        this.fields = dataset.getFields();
    }

    @Override
    public final int getColumnCount() {
        // The extra column holds the row number, so field k appears in column k+1.
        return this.fields.length+1;
    }

    @Override
    public final int getRowCount() {
        return this.dataset.getRowCount();
    }

    @Override
    public final String getColumnName(int column) {
        if (column == 0) {
            return "-";
        }
        return this.fields[column-1].getName();
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // Example: row 0 shows as "1".
        if(columnIndex == 0) {
            return Integer.toString(rowIndex+1);
        }
        DataField field = this.fields[columnIndex - 1];
        // Column 1 shows the row key from getKeyText; the first field's value is not read by name.
        if(columnIndex == 1) {
            return this.dataset.getKeyText(rowIndex);
        }
        return this.dataset.getValueText(rowIndex, field.getName());
    }
}
