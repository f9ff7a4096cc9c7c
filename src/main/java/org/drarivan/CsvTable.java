package org.drarivan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of CSV cells with optional column names. The rows are padded with
 * null cells to the width of the widest row.
 */
public final class CsvTable {

	private String[] columnNames;
	private Object[][] rows;

	/**
	 * @param rows rows of cells
	 * @param firstRowIsHeader whether the first row holds the column names
	 */
	public CsvTable(List<String[]> rows, boolean firstRowIsHeader) {
		int width = 0;

		for (String[] row : rows) {
			width = Math.max(width, row.length);
		}

		int first = (firstRowIsHeader && !rows.isEmpty()) ? 1 : 0;

		this.columnNames = new String[width];
		this.rows = new Object[rows.size() - first][];

		if (first == 1) {
			String[] header = rows.get(0);
			System.arraycopy(header, 0, columnNames, 0, header.length);
		}
		for (int i = first; i < rows.size(); i++) {
			this.rows[i - first] = Arrays.copyOf(rows.get(i), width, Object[].class);
		}
	}

	/**
	 * @param rows rows of cells, no header
	 */
	public CsvTable(String[][] rows) {
		this(Arrays.asList(rows), false);
	}

	/**
	 * @return the data rows (String cells)
	 */
	public final Object[][] getRows() {
		return rows;
	}

	/**
	 * @return the column names (null where none)
	 */
	public final String[] getColumnNames() {
		return columnNames;
	}

	/**
	 * @param column the column index
	 * @param pattern the date pattern
	 * @param locale the date locale
	 * @return the dates of a column, one per data row
	 * @throws ParseException
	 */
	public final Date[] getDate(int column, String pattern, Locale locale) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
		Date[] dates = new Date[rows.length];

		for (int i = 0; i < rows.length; i++) {
			dates[i] = format.parse((String) rows[i][column]);
		}
		return dates;
	}

	/**
	 * @param column the column index
	 * @return the numbers of a column, one per data row
	 */
	public final double[] getValue(int column) {
		double[] values = new double[rows.length];

		for (int i = 0; i < rows.length; i++) {
			values[i] = Double.parseDouble((String) rows[i][column]);
		}
		return values;
	}
}
