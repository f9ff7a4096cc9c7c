/*
 * The bottom axis strip: measure gives the height ChartLayout2 reserves, and render draws it.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.util.List;

public interface Renderer {
public int measure(Graphics2D g);
public void render(Graphics2D g, AxisMapper axis, List plots);
}
