package org.drarivan;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Reads the lines of a CSV stream as rows of cells (blank cells are null).
 * The stream is closed after reading.
 */
public final class CsvReader {

	private CsvFormat format;
	private InputStream in;

	/**
	 * @param format delimiter and text qualifier
	 * @param in the stream
	 */
	public CsvReader(CsvFormat format, InputStream in) {
		this.format = format;
		this.in = in;
	}

	/**
	 * @return all rows
	 * @throws IOException
	 */
	public final List<String[]> readAll() throws IOException {
		return readRows(0, 0);
	}

	/**
	 * @param skipFirst lines to skip at the start
	 * @param skipLast lines to skip at the end
	 * @return the rows between
	 * @throws IOException
	 */
	public final List<String[]> readRows(int skipFirst, int skipLast) throws IOException {
		List<String> lines = ScriptMenus.readLines(in);

		return new CsvParser(format, lines).parse(skipFirst, skipLast);
	}
}
