/*
 * A side-placed axis label: ChartLayout2 assigns its side and adds measureWidth into that panel
 * gutter.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface AxisLabel {
	public void setSide(AxisPosition pos);
	public AxisPosition getSide();

	public int measureWidth(Graphics2D g, AxisMapper axes);

	public void draw(Graphics2D g, AxisMapper axes, Rectangle bounds);
}
