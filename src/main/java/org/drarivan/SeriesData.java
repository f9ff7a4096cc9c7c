/*
 * Holds parallel date, x and y arrays, plus reflection helpers that list an indicator's parameters
 * from its declared IndicatorParameter fields.
 */
package org.drarivan;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SeriesData {

	private Date[] dates;
	private double[] values;// (x series)
	private double[] extraValues;// (y series)
	//----------
	public SeriesData(Date[] dates, double[] xValues, double[] yValues) {
		this.dates = dates;
		values = xValues;
		extraValues = yValues;
	}
	//----------
	public final double[] getValues() {
		return values;
	}
	//----------
	public final double[] getExtraValues() {
		return extraValues;
	}
	//----------
	public final Date[] getDates() {
		return dates;
	}
	//----------
	public SeriesData() {
		
	}
	//----------
	public static IndicatorParameter[] getParameters(Indicator indicator) {
		List list = new ArrayList();
		// getDeclaredFields covers only the runtime class itself, so fields declared in a
		// superclass are not found, and the JVM does not guarantee their order.
		Field[] fields = indicator.getClass().getDeclaredFields();
		for (int n = 0; n < fields.length; n++) {
			Field field = fields[n];
			// Only fields declared exactly as IndicatorParameter match; a field of a subclass type
			// is skipped.
			if (field.getType() == IndicatorParameter.class)
			try {
				field.setAccessible(true);
				IndicatorParameter parameter = (IndicatorParameter)field.get(indicator);				
				list.add(parameter);
				//----------
			} catch (Exception e) {
				// An unreadable field is printed and left out, so the result can be shorter than
				// the number of matching fields.
				e.printStackTrace();
			}
		}
		//----------
		return (IndicatorParameter[])list.toArray(new IndicatorParameter[list.size()]);
	}
	//----------
	public static String describeParameters(Indicator indicator) {
		IndicatorParameter[] parameters = getParameters(indicator);
		String result = "";
		//----------
		for (int n = 0; n < parameters.length; n++) {
			result += parameters[n].toString();
			// Commas go only between entries: two parameters give "X[...],Y[...]" with no trailing
			// comma or spaces.
			if (n != parameters.length - 1) result += ",";
		}
		//----------
		return result;
	}	
	//----------
}
//======================================================================
