package org.drarivan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The chart item of a time series: shows the rows of its source series as they
 * are, or compressed to one item every few time units (the last value of each
 * period; open, high, low, close and volume for OHLC series).
 */
public class CompressedSeries implements DateXYDataset, Compressible, CompressibleSeries
{
	private DataSource2 source;

	/**
	 * The first source row of each item and the start of its period, or null
	 * when the series is not compressed.
	 */
	private int[] firstRows = null;
	private Date[] periods = null;

	/**
	 * Returns the chart item of a series, an {@link OhlcDataset} when the
	 * series is one.
	 * @param source the source series
	 */
	public static CompressedSeries create(DataSource2 source)
	{
		return (source instanceof OhlcDataset) ? new Ohlc(source) : new CompressedSeries(source);
	}

	CompressedSeries(DataSource2 source)
	{
		this.source = source;
	}

	/**
	 * Groups the source rows into one item every <code>count</code> units, each
	 * period starting at the first row's date cut to the unit; a null unit or a
	 * count of 0 shows the rows uncompressed.
	 */
	@Override
	public void compress(TimeField unit, int count)
	{
		if (unit == null || count < 1)
		{
			firstRows = null;
			periods = null;
			return;
		}

		List<Integer> rows = new ArrayList<Integer>();
		List<Date> starts = new ArrayList<Date>();
		Calendar calendar = Calendar.getInstance();
		long end = Long.MIN_VALUE;

		for (int i = 0; i < source.getItemCount(); i++)
		{
			if (source.getDate(i).getTime() < end) continue;

			calendar.setTime(source.getDate(i));
			for (TimeField finer : TimeField.values())
			{
				if (finer.ordinal() > unit.ordinal()) calendar.set(finer.calendarField(), calendar.getActualMinimum(finer.calendarField()));
			}
			calendar.set(Calendar.MILLISECOND, 0);

			rows.add(i);
			starts.add(calendar.getTime());
			calendar.add(unit.calendarField(), count);
			end = calendar.getTimeInMillis();
		}

		firstRows = new int[rows.size()];
		for (int i = 0; i < firstRows.length; i++) firstRows[i] = rows.get(i);
		periods = starts.toArray(new Date[starts.size()]);
	}

	/**
	 * Returns the first source row of an item.
	 */
	protected final int first(int index)
	{
		return (firstRows == null) ? index : firstRows[index];
	}

	/**
	 * Returns the source row after the last row of an item.
	 */
	protected final int end(int index)
	{
		if (firstRows == null) return index + 1;
		return (index + 1 < firstRows.length) ? firstRows[index + 1] : source.getItemCount();
	}

	@Override
	public final DataSource2 getSeries()
	{
		return source;
	}

	@Override
	public final Date getDate(int index)
	{
		return (periods == null) ? source.getDate(index) : periods[index];
	}

	@Override
	public final double getX(int index)
	{
		return getDate(index).getTime();
	}

	@Override
	public final double getY(int index)
	{
		return source.getY(end(index) - 1);
	}

	@Override
	public final int getItemCount()
	{
		return (firstRows == null) ? source.getItemCount() : firstRows.length;
	}

	@Override
	public final String getLabel()
	{
		return source.getLabel();
	}

	@Override
	public final Clip getIdentifier()
	{
		return source.getIdentifier();
	}

	@Override
	public final void setIdentifier(Clip identifier)
	{
		source.setIdentifier(identifier);
	}

	/**
	 * The chart item of an OHLC series.
	 */
	public static final class Ohlc extends CompressedSeries implements OhlcDataset
	{
		Ohlc(DataSource2 source)
		{
			super(source);
		}

		private OhlcDataset data()
		{
			return (OhlcDataset) getSeries();
		}

		@Override
		public double getOpen(int index)
		{
			return data().getOpen(first(index));
		}

		@Override
		public double getHigh(int index)
		{
			double high = data().getHigh(first(index));
			for (int i = first(index) + 1; i < end(index); i++) high = Math.max(high, data().getHigh(i));
			return high;
		}

		@Override
		public double getLow(int index)
		{
			double low = data().getLow(first(index));
			for (int i = first(index) + 1; i < end(index); i++) low = Math.min(low, data().getLow(i));
			return low;
		}

		@Override
		public double getClose(int index)
		{
			return data().getClose(end(index) - 1);
		}

		/**
		 * Returns the summed volume of an item.
		 */
		public double getVolume(int index)
		{
			double volume = 0;
			for (int i = first(index); i < end(index); i++) volume += getSeries().getValue(i, OhlcvBar.volumeColumn).doubleValue();
			return volume;
		}
	}
}
