package org.drarivan;

/**
 * Base for selectable sources. toString returns the name, so combo boxes display it.
 */
public abstract class DataSource {

	/**
	 * This constructor does nothing.
	 *
	 */
	public DataSource() {
	}

	public abstract String getName();
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return getName();
	}
}
