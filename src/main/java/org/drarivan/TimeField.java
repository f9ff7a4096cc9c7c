package org.drarivan;

import java.util.Calendar;

/**
 * The calendar units by which time axes step and time series are compressed.
 */
public enum TimeField {
	Year(Calendar.YEAR), Month(Calendar.MONTH), Day(Calendar.DAY_OF_MONTH), Hour(Calendar.HOUR_OF_DAY), Minute(Calendar.MINUTE), Second(Calendar.SECOND);

	private final int field;

	TimeField(int field) {
		this.field = field;
	}

	/**
	 * Returns the {@link Calendar} field of this unit.
	 */
	public final int calendarField() {
		return field;
	}
}
