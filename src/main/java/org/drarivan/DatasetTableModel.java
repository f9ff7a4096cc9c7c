/*
 * Editable table where each row is a SeriesSpec: dataset, its type name, field, transform and
 * order of differencing. setDatasets and setDatasetsRange replace the dataset list and rebuild all
 * rows, one per dataset, with copies of the first dataset added to reach the minimum. addRow and
 * removeRows keep the row count within maxRows and minRows. An edit to the order column writes
 * that order to every row, and getCellOptions supplies the choices for the combo cells.
 */
package org.drarivan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Table model listing the chosen series: dataset, data field, transform and order of differencing.
 *
 */
public final class DatasetTableModel extends OptionsTableModel {
    /**
     * These instances are the transform choices offered in column 3, and every row picks from
     * them.
     */
    private Transform[] transforms = new Transform[]{
        new NoTransform(),
        new LogTransform(),        
        new SquareTransform(),
        new SquareRootTransform(),
        new InverseTransform()
    };
    private String[] columnNames = new String[]{
        "Dataset",
        "Dataset Type",
        "Data Field",
        "Transform",
        "Order of Differencing"};
    /**
     * Holds the SeriesSpec objects, one per table row, in display order.
     */
    private List rows = new ArrayList();
    private TableSource[] datasets = new TableSource[0];
    /**
     * Row bounds are kept by setDatasetsRange, and setDatasets reuses them; by default at least
     * one row is kept and there is no upper bound.
     */
    private int maxRows = Integer.MAX_VALUE;
    private int minRows =  1;

    public final void setDatasets(TableSource[] datasets) {
        setDatasetsRange(datasets, this.minRows, this.maxRows);
    }

    public final void setDatasetsRange(TableSource[] datasets, int minRows, int maxRows) {
        // Negative bounds are made positive, then stored in order: for example (5, 2) stores min 2
        // and max 5.
        minRows = Math.abs(minRows);
        maxRows = Math.abs(maxRows);
        this.minRows =  Math.min(minRows, maxRows);
        this.maxRows =  Math.max(minRows, maxRows);
        this.datasets = datasets;

        rows.clear();        
        int i = 0; 
        // This loop uses the absolute bounds as passed. It makes max(minRows, min(datasets.length,
        // maxRows)) rows, or none when the array is empty. Example: 3 datasets with min 1 and max
        // 2 give 2 rows; 1 dataset with min 3 gives 3 rows, the last two built from datasets[0].
        for(i=0; i<Math.max(minRows, Math.min(datasets.length, maxRows)) && datasets.length>0; i++) {
            if(i<datasets.length) {
                SeriesSpec series = new SeriesSpec(datasets[i]);
                rows.add(series);
            }
            if(i >= datasets.length) {
                SeriesSpec series = new SeriesSpec(datasets[0]);
                rows.add(series);
            }
            
        }
        
        // The structure event is fired because the whole row list was replaced.
        fireTableStructureChanged();
    }

    @Override
    public final int getRowCount() {
        return rows.size();
    }

    @Override
    public final int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        // Column 4 reports Integer, so the order of differencing is handled as a number.
        if(columnIndex == 4) {
            return Integer.class;
        }
        return Object.class;
    }

    @Override
    public final String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        // The type name comes from the row's dataset and cannot be set.
        if(columnIndex == 1) {
            return false; // we dont want this column to be editable
        }
        return true;
    }

    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex) {
        // Column 0 goes through SeriesSpec.setDataset, which ignores null and resets the field to
        // the new dataset's default. A null transform becomes NoTransform.
        SeriesSpec series = (SeriesSpec)rows.get(rowIndex);
        if(columnIndex == 0) {
            series.setDataset((TableSource)value);
        }
        if(columnIndex == 2) {
            series.setField((DataField)value);
        }
        if(columnIndex == 3) {
            series.setTransform((Transform)value);
        }
        if(columnIndex == 4) {
            // The order is written to every row, so all series share one order of differencing; a
            // null value becomes 0 in setOrder.
            for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
                SeriesSpec series2 = (SeriesSpec)iterator.next();
                series2.setOrder((Integer)value);
            }
        }        
        fireTableDataChanged();
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {

        SeriesSpec series = (SeriesSpec)rows.get(rowIndex);
        if(columnIndex == 0) {
            return series.getDataset();
        }
        if(columnIndex == 1) {
            return series.getDataset().getTypeName();
        }        
        if(columnIndex == 2) {
            return series.getField();
        }
        if(columnIndex == 3) {
            return series.getTransform();
        }
        if(columnIndex == 4) {
            return series.getOrder();
        }
        return null;
    }

    @Override
    public final Object[] getCellOptions(int rowIndex, int columnIndex) {
        // Columns 1 and 2 both list the fields of the row's dataset; column 0 offers the whole
        // dataset array.
        SeriesSpec series = (SeriesSpec)rows.get(rowIndex);
        if(columnIndex == 0) {
            return datasets;
        }
        if (columnIndex == 1) {
            return series.getDataset().getFields();
        }
        if(columnIndex == 2) {
            return series.getDataset().getFields();
        }
        if(columnIndex == 3) {
            return transforms;
        }
        // Column 4 and any higher index have no list of choices.
        return null; // if no options
    }

    @Override
    public final void addRow() {
        // New rows always start from the first dataset, so none can be added before datasets are
        // set.
        if(datasets.length == 0) {
            return; // no datasets set yet
        }
        // Example: with maxRows 3 and 3 rows, the call does nothing.
        if(rows.size() + 1 > maxRows) {
            return;
        }
        SeriesSpec series = new SeriesSpec(datasets[0]);
        rows.add(series);

        fireTableStructureChanged();
    }

    @Override
    public final void removeRows(int startIndex, int endIndex) {
        if(rows.size()==0) {
            return;
        }
        int i =0;
        // Each pass removes the row at startIndex, because later rows shift up. Removal stops once
        // it would leave fewer than minRows rows. Example: 3 rows, min 1, removing 0..2 takes two
        // rows and leaves one.
        for(i=0; i<=endIndex-startIndex && rows.size()-1>=minRows; i++) {
            rows.remove(startIndex);
        }        
        fireTableStructureChanged();

    }
    
    /**
     * Returns the stored array itself, which AddDatasetAction reads before extending it.
     */
    public final TableSource[] getDatasets() {
        return this.datasets;
    }

    /**
     * Returns the live list, so changes made through it fire no table events.
     */
    public final List getRows() {
        return this.rows;
    }

}
