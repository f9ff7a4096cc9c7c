package org.drarivan;

/**
 * An object kept in a store under its identifier.
 */
public interface DatasetContainer {
	public Clip getIdentifier();

	public void setIdentifier(Clip identifier);
}
