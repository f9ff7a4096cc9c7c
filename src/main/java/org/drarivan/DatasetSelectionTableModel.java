/*
 * Table model behind the dataset selection table: one row per Clip, with a checkbox column
 * followed by description, id and group. rowData and the datasets array are index-aligned, so row
 * i always describes datasets[i]. setDatasets rebuilds both, and getSelectedDatasets maps ticked
 * rows back to their clips.
 */
package org.drarivan;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public final class DatasetSelectionTableModel extends AbstractTableModel {

    private String[] columnNames = { "", "Description", "ID", "Group" };
    private Object[][] rowData = new Object[][] {};
    private Clip[] datasets;
    
    public final void setDatasets(Clip[] datasets) {
        this.datasets = datasets;
        // Every row starts unticked. datasets must be non-null; an empty array gives an empty
        // table.
        rowData = new Object[datasets.length][columnNames.length];
        
        for (int i = 0; i < rowData.length; i++) {
            rowData[i][0] = new Boolean(false);
            rowData[i][1] = datasets[i].getDescription();
            rowData[i][2] = datasets[i].getId();
            rowData[i][3] = datasets[i].getGroup();
        }
        
        // Fires a structure change rather than a data change, so the view also rebuilds its
        // columns.
        fireTableStructureChanged();
    }
    
    @Override
    public final boolean isCellEditable(int row, int col) {
        if (col == 0) return true;
        else return false;
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        if (columnIndex == 0) return Boolean.class;
        else return String.class;
    }

    @Override
    public final int getRowCount() {
        return rowData.length;
    }

    @Override
    public final int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public final String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        return rowData[rowIndex][columnIndex];
    }

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (columnIndex == 0) rowData[rowIndex][0] = aValue;
        // Edits to other columns are dropped, yet a data change is still fired.
        fireTableDataChanged();
    }
    
    public final Clip[] getSelectedDatasets() {
        List selection = new ArrayList();
        
        for (int i = 0; i < rowData.length; i++) {
            boolean selected = ((Boolean) rowData[i][0]).booleanValue();
            if (selected) selection.add(datasets[i]);
        }
        
        // Returned in table order; the array is empty when nothing is ticked or before setDatasets
        // has been called.
        return (Clip[]) selection.toArray(new Clip[selection.size()]);
    }
    
}
