package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Renderer base class.
 */
//-------------------------------------------------------------------------------------------------
public abstract class Renderer2
{
	/**
	 * Render data item.
	 */
	//-------------------------------------------------------------------------------------------------
	public abstract void render(Graphics2D g, Rectangle bounds, AxisMapper c, RenderContext context, PlotItem style);

	
	/**
	 * Test for intersection between the screen rectangle <code>hotSpot</code> and the rendered data.
	 * 
	 * @param bounds Screen bounds.
	 * @param mapping Chart mapping.
	 * @param data Data item.
	 * @param hotSpot Screen rectangle that is the hot spot.
	 * @return True, if the rendered data intersects the hot spot.
	 */
	//-------------------------------------------------------------------------------------------------
	public abstract boolean intersects(Rectangle bounds, AxisMapper mapping, Labeled data, Rectangle2D hotSpot);
	

	/**
	 * Get renderer user friendly name.
	 * 
	 * @return Renderer name.
	 */
	//-------------------------------------------------------------------------------------------------
	public abstract String getName();

	
	//-------------------------------------------------------------------------------------------------
	@ Override
	public final String toString()
	{
		// Being final, the display name is always what a renderer shows as text. Swing lists and
		// combo boxes with default cell renderers show this name.
		return getName();
	}
}
