/*
 * Contract for an indicator: a dataset container exposing its name and parameters.
 */
package org.drarivan;

public interface Indicator extends DatasetContainer {
	
	public IndicatorParameter[] getParameters();
	public String getName();
}
//======================================================================
