package org.drarivan;

public final class DatasetTypes extends ValueTypeRegistry {
	
	public static DoubleDatasetType doubleType2 = new DoubleDatasetType();	
}
//======================================================================
