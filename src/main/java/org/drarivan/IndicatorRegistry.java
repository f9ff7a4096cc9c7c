/*
 * Catalogue of the built-in indicator classes, keyed by a Clip built from each indicator's
 * upper-cased identifier. registerAll rebuilds the table by creating one throwaway instance per
 * class to read its identifier. createIndicator then makes a fresh instance by reflection for a
 * name normalized the same way. A failed registration or a duplicate name is reported in a dialog,
 * and the remaining classes are still registered.
 */
package org.drarivan;

import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public final class IndicatorRegistry {
	
	private Hashtable indicators = new Hashtable();
	//----------
	public IndicatorRegistry() {
		
	}
	//----------	
	public final void registerAll() {
		// Clearing first lets registerAll run again without flagging every indicator as a
		// duplicate.
		indicators.clear();
		registerIndicator(VolumeIndicator.class);
		registerIndicator(SmaIndicator.class);
		registerIndicator(MacdIndicator.class);
		registerIndicator(RsiIndicator.class);
		registerIndicator(MomentumIndicator.class);
		registerIndicator(BollingerBandsIndicator.class);
		registerIndicator(ExponentialMovingAverage.class);
		registerIndicator(StochasticOscillatorIndicator.class);
		registerIndicator(PercentageChangeIndicator.class);
		//----------
		registerIndicator(CandlestickPatterns2.class);
		//----------
		registerIndicator(RSquared.class);
		registerIndicator(MovingRegressionSlope.class);
		registerIndicator(StandardDeviation.class);
		//----------
		registerIndicator(ExponentialSmoothing.class);
		registerIndicator(MovingRegression.class);
		registerIndicator(HodrickPrescottTrend.class);
		registerIndicator(HodrickPrescottCycle.class);
		//----------
		registerIndicator(NormalKernelRegression.class);
		registerIndicator(YuleWalkerAutoregression.class);
		registerIndicator(FractionalDifferencing.class);
		//----------
	}
	//----------
	private void registerIndicator(Class type) {
		try {
			// Each class needs an accessible no-argument constructor; otherwise the exception is
			// caught below and shown.
			Indicator instance = (Indicator)type.newInstance();
			Clip id = instance.getIdentifier();
			// Upper-casing and trimming the key makes lookups ignore case and surrounding spaces.
			Clip key = new Clip(id.getId().trim().toUpperCase(), "INDICATOR");
			key.setDisplayName(id.getDisplayName());
			//----------
			if (indicators.containsKey(key) == false)
				indicators.put(key, type);
			else {
				String message = "Duplicate indicator name in context: " + id;
				ErrorDialog.showWarning(message);
			}
			//----------
		} catch (Exception e) {
			ErrorDialog.showError(e, "Indicator registration error");
		}
	}
	//----------
	public final Indicator createIndicator(String name) {
		Clip id = new Clip(name.trim().toUpperCase(), "INDICATOR");
		// An unknown name fails here before any instance is attempted.
		if (indicators.containsKey(id) == false)
			throw new IllegalArgumentException("Indicator '" + id + "' is not found.");
		//----------
		try {
			return (Indicator)((Class)indicators.get(id)).newInstance();
		} catch (Exception e) {
			// Instantiation failures are wrapped as IllegalArgumentException, the same type as for
			// unknown names.
			throw new IllegalArgumentException(e);
		}
	}
	//----------
	public final Clip[] getIndicatorNames() {
		// Order follows Hashtable key enumeration, not the registration order.
		List list = Collections.list(indicators.keys());
		return (Clip[])list.toArray(new Clip[list.size()]);
	}
	//----------
}
//======================================================================
