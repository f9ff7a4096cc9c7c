package org.drarivan;

import java.util.HashMap;
import java.util.Map;

/**
 * A file format of a store that knows the value types of the fields and the dataset types by their names.
 * Its subclasses read and write the items ({@link LayoutFormat}).
 */
public abstract class FormatRegistry implements LayoutFormat {
	private Map formats = new HashMap();
	private Map typeClasses = new HashMap();

	/**
	 * Registers the value types of {@link ValueTypeRegistry}: type name to type class.
	 */
	public final void registerDefaultFormats() {
		formats.putAll(ValueTypeRegistry.getTypes());
	}

	/**
	 * Registers a dataset class under the type name of a new instance of it.
	 */
	public final void registerType(Class datasetClass) throws IllegalAccessException, InstantiationException {
		typeClasses.put(((TableSource) datasetClass.newInstance()).getTypeName(), datasetClass);
	}

	/**
	 * Returns the value type classes by type name.
	 */
	public final Map getFormats() {
		return formats;
	}

	/**
	 * Returns the dataset classes by type name.
	 */
	public final Map getTypeClasses() {
		return typeClasses;
	}
}
