/*
 * Downloads one Bundesbank series into a TimeSeries. The dataset's SERIES_KEY attribute is put
 * into the CSV download URL, the semicolon-separated response is read, and each usable row becomes
 * one date/value point. Dates are told apart only by text length, so daily, monthly and annual
 * data share one loop. The result is a status string: a missing key or a series of another type
 * returns a message instead of throwing, while network and parse failures propagate as exceptions.
 */
package org.drarivan;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class BundesbankDownloader extends TimedDataSource {

	private static final SimpleDateFormat dateFormat;

	private static final SimpleDateFormat monthFormat;

	private static final SimpleDateFormat yearFormat;

	private static final NumberFormat numberFormat;
	
	static {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		monthFormat = new SimpleDateFormat("yyyy-MM");
		yearFormat = new SimpleDateFormat("yyyy");
		// German number format reads a comma as the decimal separator and a dot as grouping, so
		// "1.234,5" parses to 1234.5.
		numberFormat = NumberFormat.getInstance(Locale.GERMAN);
	}

	/**
	 * This constructor does nothing.
	 *
	 */
	public BundesbankDownloader() {
	}

	@Override
	public final String getName() {
		return "German Federal Bank";
	}

	@Override
	public final String getCode() {
		return "GFB";
	}

	/* (non-Javadoc)
	 * @see org.drarivan.TimedDataSource#download(org.drarivan.DataSource2, java.util.Date, java.util.Date)
	 */
	@Override
	public final String download( final DataSource2 series, final Date start, final Date end ) throws IOException,
			ParseException {
		// Dataset info
		Clip info;
		
		info = series.getIdentifier();
		// information
		String id;
		
		if ((id = info.getDescription().getAttributeValue("SERIES_KEY")) == null) {
			return "The 'SERIES_KEY' is not defined";
		}
		// check if supported
		if (!(series instanceof TimeSeries)) {
			return "Unsuported time series type: " + series.getTypeName();
		}
		// data collection
		URL url;
		
		url = new URL(
			"http://www.bundesbank.de/statistik/statistik_zeitreihen_download.php?func=directcsv&from=&until=&filename=X&csvformat=de&euro=mixed&tr=" + id);

		// -----------------
		// download data
		// -----------------
		URLConnection connection;
		
		connection = url.openConnection();
		// Only the connect step is bounded by the inherited timeout; reading the stream has no
		// limit set here.
		connection.setConnectTimeout(timeout);
		// -----------------
		// read data
		// -----------------
		CsvFormat csv;
		
		csv = new CsvFormat(';');
		// rows stream
		CsvReader reader;
		
		reader = new CsvReader(csv, connection.getInputStream());
		// rows
		List rows;
		
		rows = reader.readRows(5, 0);
		// counters
		int rowCount, valueCount;

		rowCount = rows.size();
		valueCount = series.getItemCount();

		// Starts at index 1, so the first row returned by the reader is never treated as data.
		for (int i = 1; i < rowCount; i++) {
			final String tuple[] = ((String[]) rows.get(i));

			// Rows with fewer than two cells, or a blank or "." date or value, are skipped without
			// counting as errors.
			if (tuple.length < 2 || tuple[0] == null || tuple[0].trim().isEmpty()
					|| tuple[0].equals(".") || tuple[1] == null || tuple[1].trim().isEmpty()
					|| tuple[1].equals(".")) {
				continue;
			}
			double value;
			Date date = null;
			
			value = numberFormat.parse(tuple[1]).doubleValue();

			// different date formats denoting daily, monthly and annual data
			if (tuple[0].length() == dateFormat.toPattern().length()) {
				// The three pattern lengths differ (10, 7 and 4 characters), so at most one branch
				// sets the date. For example, "2010-03" matches the 7-character month pattern and
				// becomes 1 March 2010.
				date = dateFormat.parse(tuple[0]);
			}
			if (tuple[0].length() == monthFormat.toPattern().length()) {
				date = monthFormat.parse(tuple[0]);
			}
			if (tuple[0].length() == yearFormat.toPattern().length()) {
				date = yearFormat.parse(tuple[0]);
			}
			// A date text of any other length leaves date null, so the row is dropped after its
			// value was parsed.
			if (date != null) {
				((TimeSeries) series).add(date, value);
			}
		}
		// The reported number is the change in item count across the loop, not the number of rows
		// read.
		int number = series.getItemCount() - valueCount;

		return "Successful ( " + number + " items added )";
	}
}
