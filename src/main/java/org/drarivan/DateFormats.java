/*
 * Lookup of shared SimpleDateFormat instances keyed by a Calendar field constant, one long and one
 * compact pattern per field from year down to millisecond. All of them are built once when the
 * class loads.
 */
package org.drarivan;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;

public final class DateFormats {
	private static Hashtable fullFormats = new Hashtable();
	private static Hashtable shortFormats = new Hashtable();

	private static String[] fullPatterns = {"yyyy", "MMM", "dd", "HH:mm", ":mm",
		"ss", ".SSS"};

	private static String[] shortPatterns = {"yy", "MM", "dd", "HH:", ":mm",
		"ss", ".SSS"};

	private static int[] calendarFields = {Calendar.YEAR, Calendar.MONTH,
		Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND};

	static {
		// Entry i of both pattern arrays belongs to calendarFields[i], so the three arrays must
		// keep the same length and order.
		for (int i = 0; i < calendarFields.length; i++) {
			int resolution = calendarFields[i];

			fullFormats.put(resolution, new SimpleDateFormat(fullPatterns[i]));
			shortFormats.put(resolution, new SimpleDateFormat(shortPatterns[i]));
		}
	}

	/**
	 * Returns null for any field not in calendarFields, such as Calendar.WEEK_OF_YEAR.
	 */
	public static SimpleDateFormat getFullFormat(int resolution) {
		return (SimpleDateFormat) fullFormats.get(resolution);
	}

	public static SimpleDateFormat getShortFormat(int resolution) {
		return (SimpleDateFormat) shortFormats.get(resolution);
	}
}
