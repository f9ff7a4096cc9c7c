/*
 * Indicator bound to a series and price field, evaluated by id and date.
 */
package org.drarivan;

import java.util.Date;

public interface Evaluator extends Indicator {

	void setSeries(DataSource2 series);
	void setPriceField(DataField valueField);
	void reset();
	double evaluate(String id, Date date);
}
