/*
 * Draws a horizontal line across the full width of the plot area at the anchor point's y value.
 * Only the y coordinate comes from user input; building and dragging ignore x, and draw keeps
 * re-centring the anchor's x to the middle of the visible plot while isArc() holds. hitTest checks
 * the same full-width line that draw paints.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class HorizontalLineShape extends CompositeDrawable {
    
    public HorizontalLineShape() {
        super( "HLine", "Horizontal Line" );
    }
    
    @Override
    public final void draw(final Graphics2D graphics, final AxisMapper mapper, final Rectangle plotArea) {
        int sx = plotArea.x;
        int sy = getPoint(0).screenY(mapper, plotArea);
        int ex = plotArea.x + plotArea.width;
        int ey = getPoint(0).screenY(mapper, plotArea);
        
        // set colour and stroke before drawing
        graphics.setPaint(getColor());
        graphics.setStroke(getStroke());
        graphics.drawLine(sx, sy, ex, ey);
        
        // keep the anchor point at the horizontal centre of the plot area
        if( isArc() ) {
            // Runs as a side effect of drawing and writes the anchor's x in data values, so it
            // tracks the plot's current horizontal range.
            getPoint(0).setX(mapper.toValueX(plotArea.getX() + (plotArea.width / 2.0), plotArea));
        }
        
        super.drawOutline(graphics, mapper, plotArea);
    }
    
    @Override
    public final void buildOutline(final XYDataset dataset, 
                                   final double x1, 
                                   final double y1, 
                                   final double x2,
                                   final double y2) 
    {
        // Only the second point's y is used; x1, y1 and x2 are ignored.
        getPoint(0).setY(y2);
    }
    
    @Override
    public final void updatePoint(MarkerPoint point, XYDataset dataset, double valX, double valY) {
        // Dragging the point only changes its height; valX is discarded.
        point.setY(valY);
    }
    
    @Override
    public final boolean hitTest(final AxisMapper mapper, 
                                 final Rectangle plotArea, 
                                 final Rectangle2D hitArea) 
    {
        return hitArea.intersectsLine(plotArea.x, 
                                      getPoint(0).screenY(mapper, plotArea), 
                                      plotArea.x + plotArea.width, 
                                      getPoint(0).screenY(mapper, plotArea));
    }
    
}
// eof
