/*
 * Base for rectangular chart pieces: keeps a bounds rectangle, a border color and a visible flag,
 * and uses the inherited color as its background. By default that background is light gray and the
 * font is bold 9-point Dialog. paint draws only the border outline.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public abstract class AbstractBox extends StyledElement {
private Color borderColor = new Color(115, 115, 145, 255);
private Rectangle bounds = new Rectangle();
private boolean visible = true;

public AbstractBox() {
super();

setColor(new Color(240, 240, 240, 255));
setFont(new Font("Dialog", Font.BOLD, 9));
}

/**
 * A null argument leaves the current background in place.
 */
public final void setBackground(Color color) {
if (color != null)
super.setColor(color);
}

public final void setBorderColor(Color color) {
if (color != null)
borderColor = color;
}

@Override
public final void setFont(Font font) {
if (font != null)
super.setFont(font);
}

public final void setBounds(int x, int y, int width, int height) {
bounds.setBounds(x, y, width, height);
}

public final Color getBorderColor() {
return this.borderColor;
}

public final boolean isVisible() {
return visible;
}

/**
 * Returns the live rectangle, not a copy, so changing it moves the box.
 */
public final Rectangle getBounds() {
return this.bounds;
}

public void paint(Graphics2D g2) {
if (borderColor == null) return;

g2.setColor(borderColor);
// Graphics.drawRect covers width + 1 by height + 1 pixels, so the right and bottom edges fall one
// pixel past the stated size.
g2.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
}
}
