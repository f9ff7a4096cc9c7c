/*
 * Drawing styles that setSeriesStyle maps to line, histogram, dot and area renderers.
 */
package org.drarivan;

public enum PlotStyle {
	Line, Bar, Dot, Area
}
//======================================================================
