/*
 * Downloads daily bars for one symbol into an OhlcvSeries. The YAHOO_SYMBOL attribute and the date
 * range are written into a CSV URL, and the whole response is read into a table. The date format
 * is guessed from the first row, and the columns are passed to the series in one addBars call. It
 * returns a status string, or a message for a missing symbol or wrong series type, and throws on
 * network or parse errors.
 */
package org.drarivan;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class YahooDownloader extends TimedDataSource {

	/**
	 * This constructor does nothing.
	 *
	 */
	public YahooDownloader() {
	}

	@Override
	public final String getName() {
		return "YAHOO! Finance";
	}

	@Override
	public final String getCode() {
		return "EOD";
	}

	/* (non-Javadoc)
	 * @see org.drarivan.TimedDataSource#download(org.drarivan.DataSource2, java.util.Date, java.util.Date)
	 */
	@Override
	public final String download( final DataSource2 series, final Date start, final Date end ) throws IOException,
			ParseException {
		// dataset info
		Clip info;
		
		info = series.getIdentifier();
		// information
		String id;
		
		if ((id = info.getDescription().getAttributeValue("YAHOO_SYMBOL")) == null) {
			return "The 'YAHOO_SYMBOL' is not defined";
		}
		// check if supported
		if (!(series instanceof OhlcvSeries)) {
			return "Unsuported time series type: " + series.getTypeName();
		}
		// date range
		Calendar range, range2;
		
		// The calendars use the default time zone, so the day fields follow local time.
		range = Calendar.getInstance();
		range2 = Calendar.getInstance();
		range.setTime(start);
		range2.setTime(end);
		// counter
		int count;

		count = series.getItemCount();

		// data collection
		URL url;
		
		URLConnection connection;
		
		// Calendar.MONTH counts from 0, so 5 March 2010 gives a=2, b=5, c=2010; the end date fills
		// d, e and f the same way.
		url = new URL(
			"http://ichart.finance.yahoo.com/table.csv?s=" + id + "&"
			+ "a=" + range.get(Calendar.MONTH) + "&"
			+ "b=" + range.get(Calendar.DATE) + "&"
			+ "c=" + range.get(Calendar.YEAR) + "&"
			+ "d=" + range2.get(Calendar.MONTH) + "&"
			+ "e=" + range2.get(Calendar.DATE) + "&"
			+ "f=" + range2.get(Calendar.YEAR) + "&"
			+ "g=d&"
			+ "ignore=.csv");
		// ----------
		// download
		// ----------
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
		
		table = new CsvTable(reader.readAll(), true);

		Object rows[][] = table.getRows();
		// The first row's date decides the format: 10 characters or more keep "yyyy-MM-dd", while
		// shorter text such as "05-Mar-10" switches to "dd-MMM-yy". An empty table keeps the
		// default.
		String formats[] = new String[]{"yyyy-MM-dd", "dd-MMM-yy"};
		String format = formats[0];

		// determine date format
		if (rows.length != 0 && ((String) rows[0][0]).length() < format.length()) {
			format = formats[1];
		}

		((OhlcvSeries) series).addBars(table.getDate(0, format, Locale.ENGLISH), table.getValue(1), table.getValue(2), table.getValue(3),
					table.getValue(6), table.getValue(5));
		// Columns 1, 2, 3, 6 and 5 were passed to addBars in that order, leaving column 4 out. The
		// count is how much the series grew.
		int number = series.getItemCount() - count;

		return "Successful ( " + number + " items added )";	
	}
}
