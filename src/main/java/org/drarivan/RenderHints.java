/*
 * One shared set of Java2D rendering hints, built once at class load: antialiasing on, with
 * rendering, color and alpha interpolation set to favor speed.
 */
package org.drarivan;

import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Map;

public final class RenderHints {
private static Map hints = new HashMap();

public RenderHints() {
super();
}

static {
hints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
hints.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_SPEED);
hints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
}

/**
 * Returns the shared map itself, so changes affect every caller.
 */
public static Map getHints() {
return hints;
}
}
