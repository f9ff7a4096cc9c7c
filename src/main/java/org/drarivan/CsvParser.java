package org.drarivan;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits CSV lines into rows of cells (a text qualifier groups a cell that
 * holds the delimiter; two qualifiers inside it stand for one), or turns
 * rows that are already split into an array.
 */
public final class CsvParser {

	private CsvFormat format;
	private List<String> lines;
	private List<String[]> rows;

	/**
	 * @param format delimiter and text qualifier
	 * @param lines the text lines
	 */
	public CsvParser(CsvFormat format, List<String> lines) {
		this.format = format;
		this.lines = lines;
	}

	/**
	 * @param rows rows of cells
	 */
	public CsvParser(List<String[]> rows) {
		this.rows = rows;
	}

	/**
	 * Splits the lines, leaving out the first and the last lines.
	 * @param skipFirst lines to skip at the start
	 * @param skipLast lines to skip at the end
	 * @return one row of cells per line; blank cells are null
	 */
	public final List<String[]> parse(int skipFirst, int skipLast) {
		List<String[]> result = new ArrayList<String[]>();

		for (int i = skipFirst; i < lines.size() - skipLast; i++) {
			result.add(split(lines.get(i), format.getDelimiter(), format.getQuote()));
		}
		return result;
	}

	/**
	 * @return the rows as read (not made rectangular)
	 */
	public final Object[][] parse() {
		return rows.toArray(new Object[rows.size()][]);
	}

	/**
	 * Splits one line.
	 * @param line the line
	 * @param delimiter the delimiter
	 * @param quote the text qualifier or null
	 * @return the cells; blank unqualified cells are null
	 */
	static String[] split(String line, char delimiter, Character quote) {
		if (quote == null) {
			return ScriptMenus.splitString(line, delimiter);
		}

		char q = quote.charValue();
		List<String> cells = new ArrayList<String>();
		StringBuilder cell = new StringBuilder();
		boolean quoted = false;
		boolean inQuotes = false;

		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);

			if (inQuotes) {
				if ((c == q) && (i + 1 < line.length()) && (line.charAt(i + 1) == q)) {
					cell.append(c);
					i++;
				} else if (c == q) {
					inQuotes = false;
				} else {
					cell.append(c);
				}
			} else if ((c == q) && !quoted && (cell.toString().trim().length() == 0)) {
				// qualifier at the start of a cell
				cell.setLength(0);
				quoted = true;
				inQuotes = true;
			} else if (c == delimiter) {
				cells.add(toCell(cell, quoted));
				cell.setLength(0);
				quoted = false;
			} else {
				cell.append(c);
			}
		}
		cells.add(toCell(cell, quoted));

		return cells.toArray(new String[cells.size()]);
	}

	private static String toCell(StringBuilder cell, boolean quoted) {
		String s = cell.toString();

		return (!quoted && (s.trim().length() == 0)) ? null : s;
	}
}
