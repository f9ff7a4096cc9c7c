/*
 * Draws an open or closed polyline through any number of user-placed points, using the base
 * polyline class for both drawing and hit testing. The "ClosePath" attribute is read through
 * isClosePath for both calls, so the closing segment is clickable exactly when it is drawn.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class MultiLineShape extends AbstractPolyline {
    
    public MultiLineShape() {
        super( "MultiLine", "Multi Line" );
        setAttribute("ClosePath", 
                     new AttributeValue(ValueTypeRegistry.booleanType, "Close Path", Boolean.FALSE));
    }
    
    @Override
    public final void draw(final Graphics2D graphics, 
                           final AxisMapper mapper, 
                           final Rectangle plotArea) 
    {
        graphics.setColor(getColor());
        graphics.setStroke(getStroke());
        // The segments are drawn before the point outline so the markers stay on top.
        super.drawSegments(graphics, mapper, plotArea, isClosePath());
        super.drawOutline(graphics, mapper, plotArea);
    }
    
    /**
     * A multi line has no upper limit on its number of points.
     */
    @Override
    public final int getMaxPoints() {
    	// Integer.MAX_VALUE leaves the point count limited only by the caller.
    	return Integer.MAX_VALUE;
    }
    
    @Override
    public final boolean hitTest(final AxisMapper mapper, 
                                 final Rectangle plotArea, 
                                 final Rectangle2D hitArea) 
    {
        return super.intersects(mapper, plotArea, hitArea, isClosePath());
    }
    
    private boolean isClosePath() {
        // Defaults to an open path when the attribute is missing.
        return Boolean.valueOf(((Boolean) getAttribute("ClosePath", Boolean.FALSE)).booleanValue());
    }
}
// eof
