/*
 * Downloads daily bars for one symbol into an OhlcvSeries. The GOOGLE_SYMBOL attribute and the
 * start and end dates are put into a CSV query URL, and the whole response becomes a table whose
 * date column and five value columns are handed to the series in one call. It returns a status
 * string, or a message for a missing symbol or wrong series type, and throws on network or parse
 * errors.
 */
package org.drarivan;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class GoogleDownloader extends TimedDataSource {

	private SimpleDateFormat dayFormat;
	
	private SimpleDateFormat monthFormat;
	
	private SimpleDateFormat yearFormat;

	/**
	 * The formats are per instance and English, so month names in the URL are English
	 * abbreviations.
	 */
	public GoogleDownloader() {
		dayFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
		monthFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
		yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
	}

	@Override
	public final String getName() {
		return "Google Finance";
	}

	@Override
	public final String getCode() {
		// Shares the code "EOD" with the Yahoo source, so both list the same stored datasets.
		return "EOD";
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
		
		if ((id = info.getDescription().getAttributeValue("GOOGLE_SYMBOL")) == null) {
			return "The 'GOOGLE_SYMBOL' is not defined";
		}
		// check if supported
		if (!(series instanceof OhlcvSeries)) {
			return "Unsuported time series type: " + series.getTypeName();
		}
		// data collection
		URL url;
		
		// Each date is written as month, day and year; e.g. 5 March 2010 becomes "Mar+05,+2010",
		// with the plus signs as URL-encoded spaces.
		url = new URL(
			"http://www.google.com/finance/historical?q=" + id + "&"
			+ "startdate=" + monthFormat.format(start) + "+" + dayFormat.format(start) + ",+" + yearFormat.format(start) + "&"
			+ "enddate=" + monthFormat.format(end) + "+" + dayFormat.format(end) + ",+" + yearFormat.format(end) + "&"
			+ "output=csv");
		// -------------------
		// download data
		// -------------------
		URLConnection connection;
		
		connection = url.openConnection();
		connection.setConnectTimeout(timeout);
		// -----------------
		// read data
		// -----------------
		CsvFormat csv;
		
		csv = new CsvFormat(',');

		CsvReader reader;
		
		reader = new CsvReader(csv, connection.getInputStream());

		CsvTable table;
		
		// readAll loads the full response before any bar is added.
		table = new CsvTable(reader.readAll(), true);

		int count;

		count = series.getItemCount();
		
		((OhlcvSeries) series).addBars(table.getDate(0, "dd-MMM-yy",
				Locale.ENGLISH), table.getValue(1), table.getValue(2),
				table.getValue(3), table.getValue(4), table.getValue(5));
		// Column 0 is read as dates like "05-Mar-10", and columns 1 to 5 go to addBars in order.
		// The result counts how much the series grew.
		int number = series.getItemCount() - count;

		return "Successful ( " + number + " items added )";
	}
}
