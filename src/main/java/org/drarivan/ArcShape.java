/*
 * Draws an ellipse inscribed in the screen-space box spanned by the shape's two anchor points,
 * with an outline and a translucent fill. The same ellipse is rebuilt from the current anchors for
 * both drawing and hit testing, so the clickable area always matches what was drawn. Moving the
 * shape only relocates the two anchors.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

public class ArcShape extends CompositeDrawable {
    
    public ArcShape() {
        super( "Arc", "Arc" );
    }
    
    @Override
    public final void draw(final Graphics2D graphics, 
                           final AxisMapper mapper, 
                           final Rectangle plotArea) 
    {
        // The ellipse is recomputed on every draw, so changes to the anchors or to the mapper's
        // scales show up without any cached state.
        Ellipse2D ellipse = computeEllipse(mapper, plotArea);

        graphics.setPaint(getColor());
        graphics.setStroke(getStroke());
        graphics.draw(ellipse);
        
        graphics.setPaint(scaleAlpha(getColor(), 4));
        graphics.fill(ellipse);
        
        // The straight segment between the two anchors is drawn only when isArc() holds, on top of
        // the filled ellipse.
        if( isArc() ) {
            getOutline().drawSegment(graphics, mapper, plotArea, 0, 1);
        }
        
        super.drawOutline(graphics, mapper, plotArea);
    }
    
    /**
     * Builds the bounding box from whichever anchor is smaller on each axis. For example, anchors
     * at screen (100, 50) and (40, 80) give x=40, y=50, w=60, h=30, whatever order the points were
     * placed in.
     */
    private Ellipse2D computeEllipse(final AxisMapper mapper, final Rectangle plotArea) {
        int x1 = getPoint(0).screenX(mapper, plotArea);
        int y1 = getPoint(0).screenY(mapper, plotArea);
        int x2 = getPoint(1).screenX(mapper, plotArea);
        int y2 = getPoint(1).screenY(mapper, plotArea);
        
        int w = Math.abs(x1 - x2);
        int h = Math.abs(y1 - y2);
        
        int x = (x1 > x2 ? x2 : x1);
        int y = (y1 > y2 ? y2 : y1);

        return new Ellipse2D.Double(x, y, w, h);
    }
    
    @Override
    public final void buildOutline(final XYDataset dataSet, 
                                   final double x1, 
                                   final double y1, 
                                   final double x2,
                                   final double y2) 
    {
        getPoint(0).moveTo(x1, y1);
        getPoint(1).moveTo(x2, y2);
    }
    
    @Override
    public final boolean hitTest(final AxisMapper mapper, 
                                 final Rectangle plotArea, 
                                 final Rectangle2D hitArea) 
    {
        // Uses intersects on the ellipse, so a click anywhere inside the filled area counts, not
        // just on its edge.
        return computeEllipse(mapper, plotArea).intersects(hitArea);
    }
    
}
// eof
