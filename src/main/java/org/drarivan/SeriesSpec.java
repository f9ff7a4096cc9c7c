/*
 * Describes one series to read: a dataset, one of its fields, a transform and an order of
 * differencing. A new spec starts with the dataset's default field, Logarithm and order 1. Setters
 * put a fallback in place of null (no transform, order 0, the default field) and ignore a null
 * dataset, and changing the dataset resets the field. Two static helpers turn a dataset into a
 * string grid and build a new dataset from one.
 */
package org.drarivan;

import java.util.HashMap;
import java.util.Map;

public class SeriesSpec {
    private Transform transform;
    private Integer order;
    private DataField field;
    private TableSource dataset;

    public SeriesSpec(TableSource dataset) {
        this.transform = new LogTransform();
        this.order = new Integer(1);
        // A null dataset leaves dataset and field null.
        setDataset(dataset);
    }

    public final Transform getTransform() {
        return this.transform;
    }

    public final void setTransform(Transform aTransform) {
        if(aTransform == null) {
            aTransform = new NoTransform();
        }
        this.transform = aTransform;
    }

    public final Integer getOrder() {
        return this.order;
    }

    public final void setOrder(Integer anOrder) {
        if(anOrder == null) {
            anOrder = 0;
        }
        this.order = anOrder;
    }

    public final DataField getField() {
        return this.field;
    }

    public final void setField(DataField aField) {
        if(aField==null) {
            // The fallback is the current dataset's default field; with no dataset set, this
            // throws NullPointerException.
            aField = dataset.getDefaultField();
        }
        this.field = aField;
    }

    public final TableSource getDataset() {
        return this.dataset;
    }

    public final String getLabel() {
        // Example: dataset label "Prices" with field "Close" gives "Prices [Close]".
        return this.dataset.getLabel() + " [" + this.field.getName() + "]";
    }

    public final void setDataset(TableSource dataset) {
        if(dataset == null) {
            return;
        }
        this.dataset = dataset;
        // The field is reset so that it always belongs to the current dataset.
        this.field = dataset.getDefaultField();
    }

    /**
     * Leaves every member null, including order.
     */
    public SeriesSpec() {}

    public static synchronized String[][] toStringMatrix(TableSource table, DataField[] fields) {
        // The grid has one row per dataset row and one column per field. Column 0 holds the row
        // key instead of the value of fields[0], and missing text in the other columns becomes an
        // empty string.
        String[][] matrix = new String[table.getRowCount()][fields.length];
        int i = 0;
        int j = 0;
        for(i=0; i<matrix.length; i++) {
            for(j=0; j<matrix[i].length; j++) {
                if(j==0) {
                    matrix[i][j] = table.getKeyText(i);
                }
                else {
                    String value = table.getValueText(i, fields[j].getName());
                    matrix[i][j] = (value==null? "" : value);
                }
            }
        }
        return matrix;
    }

    /**
     *
     * @param matrix rows of values; each row must have fields.length entries
     * @param fields fields of the new dataset
     * @param keyIndex column of the matrix that holds the row keys
     * @param datasetClass class of the dataset to create
     * @return datasetClass.newInstance()
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public static synchronized TableSource fromStringMatrix(String[][] matrix, DataField[] fields, int keyIndex, Class datasetClass) throws IllegalAccessException, InstantiationException {
        // datasetClass needs an accessible no-arg constructor, or newInstance throws one of the
        // declared exceptions.
        TableSource dataset = (TableSource)datasetClass.newInstance();
        dataset.addFields(fields);

        int i = 0;
        int j = 0;
        for(i=0; i<matrix.length; i++) {
            // Example: fields [Date, Close], keyIndex 0 and row ["d1", "5"] add key "d1" with the
            // map {Close: "5"}.
            String key = matrix[i][keyIndex];
            Map map = new HashMap(fields.length);
            for(j=0; j<fields.length; j++) {
                // Each row must have exactly fields.length entries, or this throws; a row too
                // short to hold keyIndex fails earlier, at the key read.
                if (fields.length != matrix[i].length) { throw new IllegalArgumentException("All arrays must have the same length."); }
                if(j==keyIndex) { continue; } // ..because the key is passed separately
                map.put(fields[j].getName(), matrix[i][j]);
            }
            dataset.addRow(key, map);
        }
        return dataset;
    }
}
