/*
 * Runs one indicator over a series date by date and keeps the current date, which getIndex turns
 * into a row index. setSeries can bind a series once, until clear; it triggers recalculate, which
 * empties the evaluator cache and restarts from row 0. Each pass moves the current date to the
 * next row and asks the indicator to recalculate, stopping after the last row.
 */
package org.drarivan;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IndicatorContext {

	private IndicatorCache cache;
	private SymbolTable symbols;

	private AbstractIndicator indicator;
	private DataSource2 series;
	private Date currentDate;


	public IndicatorContext(AbstractIndicator indicator) {
		this.series = null;
		this.currentDate = null;

		this.indicator = indicator;
		this.cache = new IndicatorCache();
		this.symbols = new SymbolTable(indicator.getName());
	}


	public final void setSeries(DataSource2 series) {

		if (series == null)
			throw new IllegalArgumentException("Initialization: Series == null");

		// A second series is refused; clear resets series to null so another can be bound.
		if (this.series != null)
			throw new IllegalArgumentException("Initialization: Failed!");

		this.series = series;
		recalculate();
	}


	public final void updateCalculations() {
		if (series == null)
			return;

		// Step through the dates after the current one until the end of the series
		while (true) {
			Date nextDate = null;
			Date currentDate = this.currentDate;

			int seriesSize = series.getRowCount();
			// With no current date, the walk starts at row 0 and calls indicator.refresh before
			// the first calculation.
			if (currentDate == null) {

				if (seriesSize == 0)
					return;

				nextDate = series.getDate(0);
				indicator.refresh();

			} else {

				int index = series.lastIndexOfKey(currentDate);
				// Stops when the row of currentDate is the last row.
				if (seriesSize - 1 < index + 1)
					return;

				nextDate = series.getDate(index + 1);
			}

			this.currentDate = nextDate;
			// currentDate moves first, so the indicator computes for the new date. An indicator
			// argument error is reported and the walk continues; any other
			// IllegalArgumentException is reported and ends the walk.
			try {
				indicator.recalculate();

			} catch (IllegalIndicatorArgumentException e) {
				ErrorDialog.showError(new StringBuilder(String.valueOf(indicator.getIdentifier())).append(":\t").append(e.getMessage()).toString());

			} catch (IllegalArgumentException e) {
				ErrorDialog.showError(new StringBuilder(String.valueOf(indicator.getIdentifier())).append(":\t").append(e.getMessage()).toString());
				break;
			}
		}
	}


	public final void recalculate() {
		cache.clear();
		currentDate = null;

		updateCalculations();
	}


	public final int getIndex(int offset) {
		int index = series.lastIndexOfKey(currentDate);
		int seriesSize = series.getRowCount();

		// The sign of offset is ignored: with currentDate on row 10, offsets 3 and -3 both give
		// row 7, and an offset of 11 throws.
		int oIndex = index - Math.abs(offset);
		if (index < 0)
			throw new IllegalIndicatorArgumentException(new StringBuilder("Date '").append(currentDate).append("' not found in ").append(series.getName()).toString());
		if (oIndex > seriesSize - 1)
			throw new IllegalIndicatorArgumentException(new StringBuilder("Out of Range: Index(").append(index).append(")").toString());
		if (oIndex < 0)
			throw new IllegalIndicatorArgumentException(new StringBuilder("Out of Range: Index(").append(oIndex).append(")").toString());

		return oIndex;
	}

	public final void clear()
	{
		cache.clear();
		currentDate = null;
		series = null;
	}
	
	public final IndicatorCache getCache() {
		return cache;
	}


	public final SymbolTable getSymbols() {
		return symbols;
	}


	public final Date getCurrentDate() {
		return currentDate;
	}


	public final DataSource2 getSeries() {
		return series;
	}

	public IndicatorContext() {
		series = null;
		currentDate = null;
	}


	public static TableSource[] getIndicatorSeries(Chart chart, boolean strict) {
		Labeled[] items = chart.getItems();

		List elems = new ArrayList();

		// An item that is both a TableSource and Compressible with a series adds two entries.
		for (Labeled item : items) {
			if (item instanceof TableSource)
				elems.add((TableSource) item);

			if (item instanceof Compressible) {
				DataSource2 series = ((Compressible) item).getSeries();
				if (series != null)
					elems.add(series);
			}
		}

		return (TableSource[]) elems.toArray(new TableSource[elems.size()]);
	}




	public static DataSource2[] getSeriesList(Chart chart, boolean strict) {
		Labeled[] items = chart.getItems();

		List elems = new ArrayList();

		for (Labeled item : items) {
			if (item instanceof DataSource2)
				elems.add((DataSource2) item);

			if (item instanceof Compressible && ((Compressible) item).getSeries() != null)
				elems.add(((Compressible) item).getSeries());
		}

		return (DataSource2[]) elems.toArray(new DataSource2[elems.size()]);
	}

}
