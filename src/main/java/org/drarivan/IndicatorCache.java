/*
 * Caches evaluators keyed by indicator name, series, price field and parameter values. On the
 * first request for a key, an evaluator is created through the indicator registry, and its
 * parameters, price field and series are set; later requests return that same instance. clear
 * resets every cached evaluator and then empties the cache.
 */
package org.drarivan;

import java.util.Enumeration;
import java.util.Hashtable;

public final class IndicatorCache {
	
	private Hashtable entries;
	
	
	public IndicatorCache()
		{this.entries = new Hashtable();}
	
	
	public final Evaluator getOrCreate(String name, DataSource2 series, DataField valueField, Object[] params)
	{
		String ID = name.trim().toUpperCase();
		// The name is trimmed and upper-cased, so " ema " and "EMA" share an entry; the key looks
		// like EMA({S1,<field>},12).
		String key = new StringBuilder(String.valueOf(ID)).append("({").append(series.getName()).append(",").append(valueField).append("},").append(buildKey(params)).append(")").toString();		
		Evaluator generator = (Evaluator)entries.get(key);
		if (generator == null)
		{
			generator = (Evaluator)Repository.getIndicatorRegistry().createIndicator(name);
			
			bindParameters(generator, params);
			generator.setPriceField(valueField);
			generator.setSeries(series);		
			
			entries.put(key, generator);
		}		
		return generator;
	}
	
	private static void bindParameters(Indicator indicator, Object[] params)
	{
		IndicatorParameter parameters[] = indicator.getParameters();
		// The argument count must equal the indicator's parameter count, and the message reports
		// that count.
		if (parameters.length != params.length)
			throw new IllegalArgumentException(new StringBuilder(String.valueOf(indicator.getName())).append(": Input Parameters length = ").append(parameters.length).toString());
		
		for (int i = 0; i < parameters.length; i++)
		{
			if (params[i] instanceof IndicatorParameter)
				parameters[i].setValue(((IndicatorParameter)params[i]).getValue());
			else
				parameters[i].setValue(params[i]);
		}
	}
	
	public static String buildKey(Object[] params)
	{
		String tmpStr = "";
		
		// A parameter adds its current value and any other argument adds its string form,
		// separated by commas: [12, 26] gives "12,26" and an empty array gives "".
		for (int i = 0; i < params.length; i++)
		{
			if (params[i] instanceof IndicatorParameter)
				tmpStr  += ((IndicatorParameter)params[i]).getValue();
			else
				tmpStr  += params[i];
			
			if (i != params.length-1)
				tmpStr += ",";
		}
		return tmpStr ;
	}
	
	public final void clear()
	{	
		for (Enumeration e = entries.elements(); e.hasMoreElements();)
		{
			Evaluator generator = (Evaluator)e.nextElement();
			generator.reset();
		}
		entries.clear();
	}
}
