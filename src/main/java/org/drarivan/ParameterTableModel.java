package org.drarivan;

import javax.swing.table.AbstractTableModel;

/**
 * Parameter table model implementation.
 * 
 */
public final class ParameterTableModel extends AbstractTableModel {

    private ParameterTablePanel owner;

    /**
     * Constructor providing owner table.
     */
    public ParameterTableModel(ParameterTablePanel owner) {
        this.owner = owner;
    }

    /**
     * True for editable cells.
     */
    @Override
    public final boolean isCellEditable(int row, int col) {
        // Names are read-only; only the value column can be edited.
        if (col == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns the current number of rows.
     */
    @Override
    public final int getRowCount() {
        return owner.rows.size();
    }

    /**
     * Returns 2.
     */
    @Override
    public final int getColumnCount() {
        return 2;
    }

    /**
     * Returns the column title.
     */
    @Override
    public final String getColumnName(int col) {
        if (col == 0) {
            return owner.nameColumnTitle;
        }
        return owner.valueColumnTitle;
    }

    /**
     * Returns the Object class for each column.
     */
    @Override
    public final Class getColumnClass(int col) {
        // Every column reports Object, so ParameterTable picks editors and renderers per row
        // instead.
        return Object.class;
    }

    /**
     * Returns the appropriate object for the given cell coordinates.
     */
    @Override
    public final Object getValueAt(int row, int col) {
        if (col == 0) {
            return ((AttributeValue)owner.rows.get(row)).getName();
        } else if (col == 1) {
            return ((AttributeValue)owner.rows.get(row)).getValue();
        }
        // Columns beyond 1 have no value.
        return null;
    }

    /**
     * Stores user changes in the cell at the given coordinates.
     */
    @Override
    public final void setValueAt(Object value, int row, int col) {
        try {
            if (col == 1) {
                // Typed text is parsed by the row, while other objects, such as combo selections,
                // are stored as they are.
                if (value instanceof String) {
                    ((AttributeValue)owner.rows.get(row)).setValueText(value.toString());
                } else {
                    ((AttributeValue)owner.rows.get(row)).setValue(value);
                }
            }
            // Fired after every edit, so the table rebuilds its columns and header.
            fireTableStructureChanged();
        } catch (Exception e) {
            // Any failure is shown in a dialog instead of propagating to the table.
            ErrorDialog.showError(e, "Format exception");
        }
    }
}
