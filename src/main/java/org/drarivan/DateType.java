/*
 * Converts between text and java.util.Date using one shared pattern with millisecond precision in
 * the English locale, so text from format can be read back by parse; as a ValueType it also orders
 * dates and reports its type name, description and input hint.
 */
package org.drarivan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateType extends ValueType {

	private static Locale locale = java.util.Locale.ENGLISH;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", locale);

	@Override
	public final Object parse(String value) {

		// Null or blank text yields null rather than an error.
		if ((value == null) || (value.trim().equals(""))) { return null; }

		try {
			return dateFormat.parse(value);
		}
		catch (ParseException exception) {
			// ParseException is checked, so it is rethrown as the unchecked NumberFormatException
			// carrying the same message.
			throw new NumberFormatException(exception.getMessage());
		}
	}

	@Override
	public final String format(Object value) {
		if (value == null) { return ""; }
		return dateFormat.format(value);
	}

	@Override
	public final int compare(Object value1, Object value2) {
		if (!bothComparable(value1, value2)) { throw new IllegalArgumentException("Unable to compare a '" + value1 + " to '" + value2 + "'."); }
		return ((Date) value1).compareTo((Date) value2);
	}
	@Override
	public final Class getValueClass() { return Date.class; } 
	@Override
	public final String getTypeName() { return "TIME"; }
	@Override
	public final String getDescription() { return "Coordinated universal time (UTC)"; }
	@Override
	public final String getTypeHint() { return "yyyy-MM-dd HH:mm:ss.SSS"; }
}
