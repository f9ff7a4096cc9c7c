/*
 * Downloads one European Central Bank series into a TimeSeries. The trimmed SERIES_KEY attribute
 * goes into a CSV export URL, the comma-separated response is read, and each row with a date and a
 * value is added as one point. Dates are recognised by text length as daily, monthly, annual or
 * quarterly, with each quarter mapped to the first day of its first month. A missing key or
 * unsupported type gives a message string; network and parse errors are thrown to the caller.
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

public final class EcbDownloader extends TimedDataSource {

	private static final SimpleDateFormat dateFormat;

	private static final SimpleDateFormat monthFormat;

	private static final SimpleDateFormat yearFormat;

	private static final NumberFormat numberFormat;
	
	static {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The English locale makes the MMM part match English month abbreviations. The 7-character
		// pattern matches text such as "2009Mar", which gives 1 March 2009.
		monthFormat = new SimpleDateFormat("yyyyMMM", Locale.ENGLISH);
		yearFormat = new SimpleDateFormat("yyyy");
		// English number format uses a dot for decimals and a comma for grouping, so "1,234.5"
		// parses to 1234.5.
		numberFormat = NumberFormat.getInstance(Locale.ENGLISH);
	}

	/**
	 * This constructor does nothing.
	 *
	 */
	public EcbDownloader() {
	}

	@Override
	public final String getName() {
		return "European Central Bank";
	}

	@Override
	public final String getCode() {
		return "ECB";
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
			return "The 'SERIES_KEY' is not defined.";
		}
		// check if supported
		if (!(series instanceof TimeSeries)) {
			return "Unsuported time series type: " + series.getTypeName();
		}
		// data collection
		URL url;
		
		url = new URL("http://sdw.ecb.europa.eu/"
				+ "quickviewexport.do?start=&end=&type=csv&SERIES_KEY=" + id.trim());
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

		// rows stream
		CsvReader reader;
		
		reader = new CsvReader(csv, connection.getInputStream());

		List rows;
		
		rows = reader.readRows(5, 0);

		int rowCount, valueCount;

		rowCount = rows.size();
		valueCount = series.getItemCount();

		// Unlike the Bundesbank reader, this loop starts at index 0, so every returned row goes
		// through the filter below.
		for (int i = 0; i < rowCount; i++) {
			final String tuple[] = ((String[]) rows.get(i));

			// A date or value of "-" marks a missing observation here and is skipped, as are short
			// or blank rows.
			if (tuple.length < 2 || tuple[0] == null || tuple[0].trim().isEmpty()
					|| tuple[0].trim().equals("-") || tuple[1] == null || tuple[1].trim().isEmpty()
					|| tuple[1].trim().equals("-")) {
				continue;
			}
			double value;
			Date date = null;
			
			value = numberFormat.parse(tuple[1]).doubleValue();

			// different date formats denoting daily, monthly and annual data
			if (tuple[0].length() == dateFormat.toPattern().length()) {
				// The tests have no else, but the lengths 10, 7, 4 and 6 are distinct, so at most
				// one branch applies.
				date = dateFormat.parse(tuple[0]);
			}
			if (tuple[0].length() == monthFormat.toPattern().length()) {
				date = monthFormat.parse(tuple[0]);
			}
			if (tuple[0].length() == yearFormat.toPattern().length()) {
				date = yearFormat.parse(tuple[0]);
			}
			// quarterly data in the form yyyyQ#
			if (tuple[0].length() == "yyyyQ#".length()) {
				// For example, "2008Q3" keeps "2008", gets "-07-01" and is parsed as 1 July 2008.
				// Any suffix other than Q1 to Q4 leaves just "2008", which dateFormat rejects with
				// a ParseException that ends the download.
				String dateText = tuple[0].substring(0, 4);
				
				if (tuple[0].substring(4, 6).equalsIgnoreCase("Q1")) {
					dateText += "-01-01";
				}
				if (tuple[0].substring(4, 6).equalsIgnoreCase("Q2")) {
					dateText += "-04-01";
				}
				if (tuple[0].substring(4, 6).equalsIgnoreCase("Q3")) {
					dateText += "-07-01";
				}
				if (tuple[0].substring(4, 6).equalsIgnoreCase("Q4")) {
					dateText += "-10-01";
				}
				date = dateFormat.parse(dateText);
			}
			if (date != null) {
				((TimeSeries) series).add(date, value);
			}
		}
		// The reported count is the change in the series' item count.
		int number = series.getItemCount() - valueCount;

		return "Successful ( " + number + " items added )";
	}
}
