/*
 * Abstract axis box that adds a grid color and a labels-visible flag to AbstractBox. It draws grid
 * lines across a given plot rectangle, takes its colors and font from a theme, and leaves value
 * formatting to subclasses.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public abstract class Axis extends AbstractBox {
private Color gridColor = new Color(35, 35, 85, 70);
private boolean labelsVisible = true;

public final void drawHorizontalGrid(Graphics2D g, int y, Rectangle bounds) {
g.setColor(gridColor);

// The line is inset one pixel at each end: for x = 10 and width 100 it runs from 11 to 108, inside
// a border drawn at those bounds.
g.drawLine(bounds.x + 1, y, bounds.x + bounds.width - 2, y);
}

public final void drawVerticalGrid(Graphics2D g, int x, Rectangle bounds) {
g.setColor(gridColor);

g.drawLine(x, bounds.y + 1, x, bounds.y + bounds.height - 2);
}

public final void applyTheme(ThemeSource theme) {
setFont(theme.getFont("axis"));
// This is assigned directly, so a null from the theme is stored as is, unlike the font and border
// color whose setters ignore null.
this.gridColor = theme.getColor("axis.grid");
setBorderColor(theme.getColor("border"));

setBackground(theme.getColor("axis.foreground"));
}

public final boolean isLabelsVisible() {
return labelsVisible;
}

public final void setLabelsVisible(boolean labelsVisible) {
this.labelsVisible = labelsVisible;
}

public abstract String formatValue(double value);
}
