/*
 * Holds two anchor points like the other two-point shapes but paints nothing and never reports a
 * hit, so it cannot be picked by clicking.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class ImageShape extends CompositeDrawable {
    
    public ImageShape() {
        super( "Image", "Image" );
    }
    
    @Override
    public final void draw(final Graphics2D graphics, 
                           final AxisMapper mapper, 
                           final Rectangle plotArea) 
    {
    }
    
    @Override
    public final void buildOutline(final XYDataset dataSet, 
                                   final double x1, 
                                   final double y1, 
                                   final double x2,
                                   final double y2) 
    {
        // Both anchors are still stored, so they remain available to the base class.
        getPoint(0).moveTo(x1, y1);
        getPoint(1).moveTo(x2, y2);
    }
    
    @Override
    public final boolean hitTest(final AxisMapper mapper, 
                                 final Rectangle plotArea, 
                                 final Rectangle2D hitArea) 
    {
        // Always false, so no hit area ever selects this shape.
        return false;
    }
    
}
// eof
