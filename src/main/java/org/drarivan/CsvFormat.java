package org.drarivan;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Delimiter and text qualifier of a CSV text, and the CSV writer of datasets.
 */
public final class CsvFormat {

	private char delimiter;
	private Character quote;

	/**
	 * Comma delimited, double quote as text qualifier.
	 */
	public CsvFormat() {
		this(',', '"');
	}

	/**
	 * @param delimiter the delimiter; no text qualifier
	 */
	public CsvFormat(char delimiter) {
		this.delimiter = delimiter;
	}

	/**
	 * @param delimiter the delimiter
	 * @param quote the text qualifier
	 */
	public CsvFormat(char delimiter, char quote) {
		this.delimiter = delimiter;
		this.quote = Character.valueOf(quote);
	}

	final char getDelimiter() {
		return delimiter;
	}

	/**
	 * @return the text qualifier or null if none
	 */
	final Character getQuote() {
		return quote;
	}

	/**
	 * Writes a header of the key field name and the field names, then one
	 * line per row (key text, value texts). Flushes and closes the stream.
	 * @param source the dataset
	 * @param out the stream
	 * @throws IOException
	 */
	public final void writeCsv(TableSource source, OutputStream out) throws IOException {
		DataField[] fields = source.getFields();
		String[][] texts = SeriesSpec.toStringMatrix(source, fields);
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));

		try {
			String[] header = new String[fields.length];

			for (int j = 0; j < fields.length; j++) {
				header[j] = (j == 0) ? source.getKeyField().getName() : fields[j].getName();
			}
			writeLine(writer, header);

			for (int i = 0; i < texts.length; i++) {
				writeLine(writer, texts[i]);
			}
			writer.flush();
		} finally {
			writer.close();
		}
	}

	private void writeLine(BufferedWriter writer, String[] cells) throws IOException {
		for (int j = 0; j < cells.length; j++) {
			String cell = (cells[j] == null) ? "" : cells[j];

			// a text holding the delimiter or the qualifier is qualified
			if ((quote != null) && ((cell.indexOf(delimiter) >= 0) || (cell.indexOf(quote.charValue()) >= 0))) {
				String q = quote.toString();
				cell = q + cell.replace(q, q + q) + q;
			}
			if (j > 0) {
				writer.write(delimiter);
			}
			writer.write(cell);
		}
		writer.newLine();
	}
}
