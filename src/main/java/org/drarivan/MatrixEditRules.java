package org.drarivan;

/**
 * Matrix validation rules.
 */
final class MatrixEditRules extends MatrixEditValidator {

	/**
	 * The domain settings.
	 */
    private ParametersPanel2 settings;

    /**
     * Constructor.
     * @param settings the domain settings
     */
    MatrixEditRules(ParametersPanel2 settings) {
        this.settings = settings;
    }

    /**
     * Can edit a cell at row i and column j.
     * @param i the i
     * @param j the j
     * @return possible
     */
    @Override
    public final boolean canEditCell(MatrixTableModel handler, int i, int j) {

    	StatisticsTableModel model = handler.getMatrix();

        // With k asset rows, columns 0 to k-1 are the correlation block, followed by three named
        // columns. The last of these, k + 2, is read-only.
        if (j == model.numRows() + 2)
        {
        	return false;
        }
        
        // The diagonal is fixed, because initAssets always sets it to 1.
        if (i == j)
        {
        	return false;
        }

        return true;
    }

    /**
     * Can set the value at row i and column j.
     * @param i the i
     * @param j the j
     * @return possible
     */
    @Override
    public final boolean canSetValue(MatrixTableModel handler, int i, int j, double d) {

    	StatisticsTableModel model = handler.getMatrix();

        int k = model.numRows();

        // the column after the assets cannot be negative
        if (j == k + 1)
        {
        	if (d < 0) return false;
        }

        // validate correlation
        if (j < k)
        {
            // Correlations must lie in [-1, 1].
            if (Math.abs(d) > 1)
            {
                return false;
            }

            // The value is written to both (i, j) and (j, i), so the correlation block stays
            // symmetric.
            model.setValue(d, i, j);
            model.setValue(d, j, i);

            handler.fireTableDataChanged();
        }

        return true;
    }

    /**
     * Can set the row name at row i.
     * @param i the i
     * @return possible
     */
    @Override
    public final boolean canSetRowName(MatrixTableModel handler, int i, String name) {
        handler.setColumnName(i, name);
        return true;
    }

    /**
     * Can insert a row at row i.
     * @return possible
     */
    @Override
    public final boolean canInsertRow(MatrixTableModel handler, int i) {

    	StatisticsTableModel model = handler.getMatrix();

        // r is the asset count after the insert. Any later position is clamped so the new asset is
        // appended. For example, with 3 assets r is 4, and inserting at 7 becomes 3.
        int r = model.numRows() + 1;

        // clamp the insert position to the last asset row
        if (i >= r)
        {
            i = r - 1;
        }

        // add new asset / variance / covariance
        handler.insertRow(false, i, "Asset " + (i + 1), new double[r + 2]);
        // The new row gets r + 2 values and the new column r values, all zero until initAssets
        // sets the diagonal.
        handler.insertColumn(false, i, "Asset " + (i + 1), new double[r]);

        // initialise default values
        initAssets(handler);

        return false;
    }

    /**
     * Can remove the row at row i.
     * @return possible
     */
    @Override
    public final boolean canRemoveRow(MatrixTableModel handler, int i) {

        // can only remove if there are more than 2 rows
        if (handler.getRowCount() <= 2)
        {
            // Removal is refused unless at least three rows exist, so two always remain.
            return false;
        }

        // remove asset / variance / covariance
        handler.removeRow(false, i);
        handler.removeColumn(false, i);

        // initialise the default values
        initAssets(handler);

        return false;
    }

    /**
     * Can set the full matrix.
     * @param rows the rows
     * @param columns the columns
     * @param data the data
     * @return possible
     */
    @Override
    public final boolean canSetMatrix(MatrixTableModel handler,
    	String[] rows, String[] columns, double[][] data) {

        // The data must have n >= 2 rows and exactly n + r columns, where r is the number of
        // settings names. For example, 4 assets with 3 names give 4 x 7.
        int r = settings.columnNames.length;
        int c = data[0].length;
        int n = data.length;

        if (n < 2)
        {
            ErrorDialog.showMessage("Invalid matrix row dimension");
            return false;
        }

        if (c < r + 2)
        {
            ErrorDialog.showMessage("Invalid matrix column dimension");
            return false;
        }

        if (n != (c - r))
        {
            ErrorDialog.showMessage("Invalid matrix dimension");
            return false;
        }

        handler.setMatrix(false, rows, columns, data);

        // initialise the default values
        initAssets(handler);

        return false;
    }

    /**
     * Initialise asset rules.
     */
    private void initAssets(MatrixTableModel handler) {
        // This runs after every structural change, so the diagonal and column names are rebuilt
        // from scratch.
        StatisticsTableModel model = handler.getMatrix();

        // initialise default values
        int n = model.numRows();

        for (int i = 0; i < n; i++)
        {
        	model.setValue(1, i, i);
        }

        // set column names
        for (int i = 0; i < n; i++)
        {
        	// Each asset column takes the name at column 0 of its row, which keeps row and column
        	// names paired.
        	handler.setColumnName(i, handler.getValueAt(i, 0).toString());
        }

        // set the final names
        handler.setColumnName(n, settings.columnNames[0]);
        // settings.columnNames needs at least three entries for the trailing columns.
        handler.setColumnName(n + 1, settings.columnNames[1]);
        handler.setColumnName(n + 2, settings.columnNames[2]);

        // notify table model
        handler.fireTableDataChanged();
    }
}
