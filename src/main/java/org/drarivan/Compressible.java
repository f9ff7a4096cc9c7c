package org.drarivan;

/**
 * A chart item that wraps a source series.
 */
public interface Compressible {
	/**
	 * Returns the source series, or null.
	 */
	public DataSource2 getSeries();
}
