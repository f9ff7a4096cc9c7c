/*
 * Correlation methods offered as the METHOD option; toString gives the label shown in the option
 * list.
 */
package org.drarivan;

public enum CorrelationMethod
{
	Pearson("Pearson"),
	UncenteredPearson("Pearson (Uncentered)");
	
	private CorrelationMethod(String text)
	{
		this.label = text;		
	}
	
	private String label;
	
	public final String toString()
	{
		return this.label;
	}
}
