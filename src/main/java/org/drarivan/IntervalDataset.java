/*
 * Adds per-item start and end values to the XY dataset contract.
 */
package org.drarivan;

public interface IntervalDataset extends XYDataset {
	public double getStart(int index);

	public double getEnd(int index);
}
