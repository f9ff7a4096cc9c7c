package org.drarivan;

import java.util.Arrays;

/**
 * Dense matrix of double values (row, column), used by the matrix editor,
 * the portfolio optimizer and the statistics models. The algebra methods
 * return new matrices and leave this one unchanged.
 */
public final class StatisticsTableModel {

	private double[][] data;
	private int rows;
	private int columns;

	/**
	 * Matrix of zeros.
	 * @param rows number of rows
	 * @param columns number of columns
	 */
	public StatisticsTableModel(int rows, int columns) {
		this.rows = rows;
		this.columns = columns;
		this.data = new double[rows][columns];
	}

	/**
	 * Matrix with every cell set to one value.
	 * @param rows number of rows
	 * @param columns number of columns
	 * @param fill the value of all cells
	 */
	public StatisticsTableModel(int rows, int columns, double fill) {
		this(rows, columns);

		for (int i = 0; i < rows; i++) {
			Arrays.fill(data[i], fill);
		}
	}

	/**
	 * Matrix with a copy of the values; all rows have the length of the first one.
	 * @param values the rows
	 */
	public StatisticsTableModel(double[][] values) {
		this(values.length, values.length == 0 ? 0 : values[0].length);

		for (int i = 0; i < rows; i++) {
			System.arraycopy(values[i], 0, data[i], 0, columns);
		}
	}

	/**
	 * Column vector (n x 1).
	 * @param values the column
	 */
	public StatisticsTableModel(double[] values) {
		this(values.length, 1);

		for (int i = 0; i < rows; i++) {
			data[i][0] = values[i];
		}
	}

	public final int numRows() { return rows; }

	public final int numColumns() { return columns; }

	public final double get(int row, int column) { return data[row][column]; }

	public final void setValue(double value, int row, int column) { data[row][column] = value; }

	public final double[] getColumn(int column) {
		double[] values = new double[rows];

		for (int i = 0; i < rows; i++) {
			values[i] = data[i][column];
		}
		return values;
	}

	public final void setColumn(int column, double[] values) {
		for (int i = 0; i < rows; i++) {
			data[i][column] = values[i];
		}
	}

	public final void setRow(int row, double[] values) {
		System.arraycopy(values, 0, data[row], 0, columns);
	}

	/**
	 * @param row the row index
	 * @return the row as a 1 x n matrix
	 */
	public final StatisticsTableModel getRow(int row) {
		return new StatisticsTableModel(new double[][] { data[row] });
	}

	/**
	 * Inserts a row (numColumns() values) before the given index.
	 */
	public final void insertRow(int index, double[] values) {
		double[][] result = new double[rows + 1][];

		for (int i = 0, k = 0; i < result.length; i++) {
			if (i == index) {
				result[i] = new double[columns];
				System.arraycopy(values, 0, result[i], 0, columns);
			} else {
				result[i] = data[k++];
			}
		}
		data = result;
		rows++;
	}

	/**
	 * Inserts a column (numRows() values) before the given index.
	 */
	public final void insertColumn(int index, double[] values) {
		for (int i = 0; i < rows; i++) {
			double[] row = new double[columns + 1];

			System.arraycopy(data[i], 0, row, 0, index);
			row[index] = values[i];
			System.arraycopy(data[i], index, row, index + 1, columns - index);
			data[i] = row;
		}
		columns++;
	}

	public final void removeRow(int index) {
		double[][] result = new double[rows - 1][];

		for (int i = 0, k = 0; i < rows; i++) {
			if (i != index) {
				result[k++] = data[i];
			}
		}
		data = result;
		rows--;
	}

	public final void removeColumn(int index) {
		for (int i = 0; i < rows; i++) {
			double[] row = new double[columns - 1];

			System.arraycopy(data[i], 0, row, 0, index);
			System.arraycopy(data[i], index + 1, row, index, columns - index - 1);
			data[i] = row;
		}
		columns--;
	}

	/**
	 * Copies a block of values into this matrix.
	 * @param values the block
	 * @param row0 row of the block's first value
	 * @param column0 column of the block's first value
	 */
	public final void setSubMatrix(double[][] values, int row0, int column0) {
		for (int i = 0; i < values.length; i++) {
			System.arraycopy(values[i], 0, data[row0 + i], column0, values[i].length);
		}
	}

	/**
	 * @param row0 first row
	 * @param row1 last row (inclusive)
	 * @param column0 first column
	 * @param column1 last column (inclusive)
	 * @return a copy of the block
	 */
	public final StatisticsTableModel getSubMatrix(int row0, int row1, int column0, int column1) {
		StatisticsTableModel result = new StatisticsTableModel(row1 - row0 + 1, column1 - column0 + 1);

		for (int i = row0; i <= row1; i++) {
			System.arraycopy(data[i], column0, result.data[i - row0], 0, result.columns);
		}
		return result;
	}

	/**
	 * @return a copy of the values
	 */
	public final double[][] toArray() {
		return new StatisticsTableModel(data).data;
	}

	public final StatisticsTableModel transpose() {
		StatisticsTableModel result = new StatisticsTableModel(columns, rows);

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				result.data[j][i] = data[i][j];
			}
		}
		return result;
	}

	public final StatisticsTableModel multiply(StatisticsTableModel other) {
		if (columns != other.rows) { throw new IllegalArgumentException("Matrix inner dimensions must agree."); }

		StatisticsTableModel result = new StatisticsTableModel(rows, other.columns);

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < other.columns; j++) {
				double sum = 0;

				for (int k = 0; k < columns; k++) {
					sum += data[i][k] * other.data[k][j];
				}
				result.data[i][j] = sum;
			}
		}
		return result;
	}

	public final StatisticsTableModel plus(StatisticsTableModel other) {
		if ((rows != other.rows) || (columns != other.columns)) { throw new IllegalArgumentException("Matrix dimensions must agree."); }

		StatisticsTableModel result = new StatisticsTableModel(rows, columns);

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				result.data[i][j] = data[i][j] + other.data[i][j];
			}
		}
		return result;
	}

	public final StatisticsTableModel scale(double factor) {
		StatisticsTableModel result = new StatisticsTableModel(rows, columns);

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				result.data[i][j] = data[i][j] * factor;
			}
		}
		return result;
	}

	/**
	 * Inverse of a square matrix (Gauss-Jordan elimination with partial pivoting).
	 * @return the inverse
	 */
	public final StatisticsTableModel inverse() {
		if (rows != columns) { throw new IllegalArgumentException("Matrix must be square."); }

		int n = rows;
		double[][] a = toArray();
		double[][] b = new double[n][n];

		for (int i = 0; i < n; i++) {
			b[i][i] = 1.0;
		}

		for (int k = 0; k < n; k++) {

			// largest pivot of column k
			int p = k;

			for (int i = k + 1; i < n; i++) {
				if (Math.abs(a[i][k]) > Math.abs(a[p][k])) { p = i; }
			}

			if (a[p][k] == 0) { throw new RuntimeException("Matrix is singular."); }

			double[] t = a[p]; a[p] = a[k]; a[k] = t;
			t = b[p]; b[p] = b[k]; b[k] = t;

			double pivot = a[k][k];

			for (int j = 0; j < n; j++) {
				a[k][j] /= pivot;
				b[k][j] /= pivot;
			}

			for (int i = 0; i < n; i++) {
				double f = a[i][k];

				if ((i == k) || (f == 0)) { continue; }

				for (int j = 0; j < n; j++) {
					a[i][j] -= f * a[k][j];
					b[i][j] -= f * b[k][j];
				}
			}
		}

		StatisticsTableModel result = new StatisticsTableModel(n, n);
		result.data = b;
		return result;
	}
}
