package org.drarivan;

/**
 * Defines a minimum set of functionalities to a XYDataset.
 */
public interface XYDataset extends Labeled {
	/**
	 * Returns an x-value.
	 */
	public double getX(int index);

	/**
	 * Returns an y-value.
	 */
	public double getY(int index);

	/**
	 * Returns the number of values in this dataset.
	 */
	public int getItemCount();

	/**
	 * Returns the label of the dataset.
	 */
	@Override
	public String getLabel();
}
