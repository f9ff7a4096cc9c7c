/*
 * Holds the one shared DoubleDatasetType instance that parameter types are compared against by
 * identity.
 */
package org.drarivan;

public final class DatasetTypes extends ValueTypeRegistry {
	
	public static DoubleDatasetType datasetType = new DoubleDatasetType();	
}
//======================================================================
