package org.drarivan;

/**
 * Represents pair: A value axis to be drawn on plot edge and plot.
 */
public final class AxisBinding 
{
	/**
	 * Creates axis binding instance
	 * @param axis value axis to be drawn
	 * @param plot plot related on this axis
	 */
	public AxisBinding(AxisLabel axis, Plot plot)
	{
		this.plot = plot;
		// Only Axis instances are accepted, so getValueAxis can cast without a check; anything
		// else, including null, throws here.
		if (axis instanceof Axis)
		{
			this.axis = axis;
		}
		else throw new IllegalArgumentException("Required: Axis java class!");
	}
	
	/**
	 * Gets axis metadata
	 * @return axis
	 */
	public final AxisLabel getAxis()
	{
		return this.axis;
	}
	
	/**
	 * Provides access to related axis
	 * @return axis
	 */
	public final Axis getValueAxis()
	{
		return (Axis)this.axis;
	}
	
	/**
	 * Gets related plot object
	 * @return plot
	 */
	public final Plot getPlot()
	{
		return this.plot;
	}
	
	
	private AxisLabel axis;
	private Plot plot;
}
