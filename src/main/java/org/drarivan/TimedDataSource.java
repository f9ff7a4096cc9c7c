package org.drarivan;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

/**
 * A source that downloads into an existing series and returns a status message instead of throwing
 * for missing settings.
 */
public abstract class TimedDataSource extends DataSource {
	
	/**
	 * Timeout value for opening connection to download series in ms.
	 */
	protected int timeout = 60 * 1000;

	/**
	 * This constructor does nothing.
	 *
	 */
	public TimedDataSource() {
	}

	/**
	 * 
	 * @param series
	 * @param start
	 * @param end
	 * @throws IOException
	 * @throws ParseException
	 */
	public abstract String download( final DataSource2 series, Date start, Date end ) throws IOException, ParseException;

	/**
	 * The code selects which stored datasets belong to this source.
	 */
	public abstract String getCode();
}
