/*
 * Produces a multiplicative random price path from a RandomSource, and copies a row range of a
 * table into parallel date, x and y arrays. Each nextPrice call changes the stored price, so the
 * path depends on call order; the method is synchronized because both the setup loop and the
 * simulation thread call it.
 */
package org.drarivan;

import java.util.Date;

public class PriceGenerator {
	
	private RandomSource source;
	private double scale;
	private double price;
	//----------
	public PriceGenerator(RandomSource generator, double startPrice) {
		source = generator;
		scale = startPrice;
		price = scale;
	}
	//----------
	public final synchronized double nextPrice() {
		double randomness = source.sample();
		// Example: start price 100 and a sample of 101 give change 1.01, so a price of 100 becomes
		// 101; the start price is the divisor on every step.
		double change = randomness/scale;
		price = price*change;
		return price;
	}
	//----------
	public PriceGenerator() {
	}
	//----------
	public static SeriesData extractSeries(DataSource2 table) {
		return extractSeriesRange(table, null, 0, table.getRowCount() - 1);
	}
	//----------
	public static SeriesData extractSeriesRange(DataSource2 table, String valueColumnName, int minPosition, int maxPosition) {
		if (valueColumnName == null) valueColumnName = table.getDefaultField().getName();
		//----------
		int lower = Math.min(minPosition, maxPosition);
		maxPosition = Math.max(minPosition, maxPosition);
		minPosition = lower;
		//----------
		int rows = maxPosition - minPosition + 1;
		//----------
		double[] values0 = new double[rows];
		double[] values1 = new double[rows];
		Date[]   dates = new Date[rows];
		//----------
		for (int n = minPosition; n <= maxPosition; n++) {
			dates[n - minPosition] =  (Date)table.getKey(n);
			// values0 holds each key's epoch milliseconds as the x values, values1 the chosen
			// column as the y values.
			values0[n - minPosition] = ((Date)table.getKey(n)).getTime();
			values1[n - minPosition] = table.getNumber(n, valueColumnName).doubleValue();
		}
		//----------
		return new SeriesData(dates, values0, values1);
		
	}
}
//======================================================================
