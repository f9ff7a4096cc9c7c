package org.drarivan;

import java.util.Date;

/**
 * A dataset whose rows are keyed by date: the source series of charts and indicators.
 */
public abstract class DataSource2 extends SeriesBase implements DateXYDataset {

	public DataSource2(DataField keyField) {
		super(keyField);
	}

	/**
	 * Returns the name of the series, the display name of its identifier.
	 */
	public String getName() {
		return getIdentifier().toString();
	}

	/**
	 * Returns the row's date in milliseconds.
	 */
	public double getX(int item) {
		// The key must be a Date. X is milliseconds since the epoch, held exactly in a double.
		return ((Date) getKey(item)).getTime();
	}

	/**
	 * Returns the value of the default field.
	 */
	public double getY(int item) {
		// Uses the default field only; the other fields are not plotted through this method.
		return getValue(item, getDefaultField()).doubleValue();
	}

	public int getItemCount() {
		return getRowCount();
	}

	public Date getDate(int item) {
		return (Date) getKey(item);
	}
}
