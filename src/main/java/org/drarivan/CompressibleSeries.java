package org.drarivan;

/**
 * A chart series whose data can be compressed to one item a time unit.
 */
public interface CompressibleSeries {
	/**
	 * Compresses the data to one item every count units; a null unit or a count of 0 shows the data uncompressed.
	 */
	public void compress(TimeField unit, int count);
}
