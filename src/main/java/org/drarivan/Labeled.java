package org.drarivan;

/**
 * A labeled object.
 */
public interface Labeled extends DatasetContainer {
	/**
	 * Returns the label.
	 */
	public String getLabel();
}
