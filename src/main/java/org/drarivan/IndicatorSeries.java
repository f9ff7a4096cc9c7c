/*
 * Time series for indicator output that carries a label; addValue overwrites the last row with an
 * equal date instead of adding a second one.
 */
package org.drarivan;

import java.util.Date;

public final class IndicatorSeries extends TimeSeries {
	
	private String label = null;
	//----------
	public IndicatorSeries(String title, Clip id, String label) {
		super(title);
		setIdentifier(id);
		// The title is also written into the identifier's short description.
		id.setShortDescription(title);
		this.label = label;		
	}
	//----------
	public final void addValue(Date date, double value) {
		int position = lastIndexOfKey(date);
		if (position >= 0) 
			setValue(position, VALUE_FIELD.getName(), value);
		else
			add(date, value);
	}
	//----------
	public final double valueAt(int row) {
		return getValue(row, getDefaultField()).doubleValue();
	}
	//----------
	public final String toString() {
		return getName();
	}
	//----------
	public final String getLabel() {
		return label;
	}
	//----------
}
//======================================================================
