/*
 * Base for overlays placed in data coordinates: subclasses map through an AxisMapper to hit-test a
 * target rectangle and to draw within given bounds. A Layer value, FOREGROUND unless changed, tags
 * which drawing layer each belongs to.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public abstract class Annotation extends StyledElement implements Cloneable {

private Layer position = Layer.FOREGROUND;

abstract public boolean hitTest(AxisMapper mapper, Rectangle bounds, Rectangle2D target);

abstract public void draw(Graphics2D g, AxisMapper axes, Rectangle bounds);

public Annotation() {
super();

// The default color is a translucent blue-gray (alpha 220 of 255).
setColor(new Color(150, 150, 180, 220));
}

public final void setPosition(Layer position) {
this.position = position;
}

public final Layer getPosition() {
return position;
}
}
