/*
 * Holds the font, stroke and color of a drawable element, defaulting to plain 12-point Dialog, a
 * 1-pixel stroke and black. setFont and setColor stay overridable so subclasses can filter
 * incoming values.
 */
package org.drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;

public abstract class StyledElement {
private Font font = new Font("Dialog", Font.PLAIN, 12);
private BasicStroke stroke = new BasicStroke(1);
private Color color = new Color(0, 0, 0);

public final Font getFont() {
return font;
}

public final Color getColor() {
return color;
}

public final BasicStroke getStroke() {
return stroke;
}

public void setFont(Font font) {
this.font = font;
}

public final void setStroke(BasicStroke stroke) {
this.stroke = stroke;
}

public void setColor(Color color) {
this.color = color;
}

}
