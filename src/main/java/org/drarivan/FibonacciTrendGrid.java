/*
 * Combines two trend channels as child drawables: one laid along the grid's anchors, the other
 * running the opposite way and shifted vertically. Every change to the anchors (building, moving a
 * point, adding a point) ends in updateChannels, so the children always follow the grid's two
 * points. draw pushes the grid's colour, stroke and right-extension setting into both channels
 * each time, overwriting whatever the channels held.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class FibonacciTrendGrid extends CompositeDrawable {
    
    public FibonacciTrendGrid() {
        super( "FibonacciTrendGrid", "Fibonacci Trend Grid" );
        setAttribute("RightExt", 
                     new AttributeValue(ValueTypeRegistry.booleanType, "Right extension", Boolean.TRUE));
        // updateChannels and draw cast children 0 and 1 to FibonacciTrendChannel, so these two
        // must stay the first children.
        addChild(new FibonacciTrendChannel());
        addChild(new FibonacciTrendChannel());
    }

    @Override
    public final void draw(final Graphics2D graphics, 
                           final AxisMapper mapper, 
                           final Rectangle plotArea) 
    {    
        for( int i = 0; i < getChildCount(); i++ ) {
            FibonacciTrendChannel chan = (FibonacciTrendChannel) getChild(i);
            // Both channels get the same altered colour derived from the grid's colour, recomputed
            // each paint.
            chan.setColor(scaleAlpha(getColor(), 1.5));
            chan.setStroke(getStroke());
            chan.setRightExtension(((Boolean) getAttribute("RightExt", Boolean.TRUE)).booleanValue());
            chan.draw(graphics, mapper, plotArea);
        }
        
        // The grid's anchor outline is drawn only when isArc() holds, after both channels.
        if( isArc() ) {
            graphics.setPaint(getColor());
            super.drawOutline(graphics, mapper, plotArea);
        }
    }
    
    private void updateChannels() {
        final FibonacciTrendChannel t1 = (FibonacciTrendChannel) getChild(0);
        final FibonacciTrendChannel t2 = (FibonacciTrendChannel) getChild(1);

        double x1 = getPoint(0).getX();
        double y1 = getPoint(0).getY();
        double x2 = getPoint(1).getX();
        double y2 = getPoint(1).getY();
        // t1h is the vertical distance between the anchors, shared by both channels.
        double t1h = Math.abs(y1 - y2);
        
        double scalar = Fibonacci.GOLDEN_RATIO - 1;
        // the second channel runs in the opposite direction, shifted vertically
        
        double yOffset = t1h * (1 - scalar);
        
        t1.buildOutline(null, x1, y1, x2, y2);
        // The second channel swaps the anchors' x values and moves both ends by the shift in the
        // direction the first anchor points to the second: up the y axis when y1 < y2, down
        // otherwise.
        t2.buildOutline(null, x2, (y1 < y2 ? y1 + yOffset : y1 - yOffset), 
                              x1, (y1 < y2 ? y2 + yOffset : y2 - yOffset) );
    }
    
    @Override
    public final void buildOutline(final XYDataset dataSet, 
                                   final double x1, 
                                   final double y1, 
                                   final double x2,
                                   final double y2) 
    {
        getPoint(0).setLocation(x1, y1);
        getPoint(1).setLocation(x2, y2);
        // Channels are rebuilt right after the anchors move so they never lag behind a redraw.
        updateChannels();
    }

    @Override
    public final void updatePoint(MarkerPoint point, XYDataset dataset, double valX, double valY) {
        // The superclass updates the point first, so updateChannels reads the new position.
        super.updatePoint(point, dataset, valX, valY);
        updateChannels();
    }

    @Override
    public final void addPoint(final XYDataset dataSet, final double valX, final double valY) {
        // Likewise, the point must be added before the channels are rebuilt from it.
        super.addPoint(dataSet, valX, valY);
        updateChannels();
    }
    
    @Override
    public final boolean hitTest(final AxisMapper mapper, 
                                 final Rectangle plotArea,
                                 final Rectangle2D hitArea) 
    {
        return intersectsAny(mapper, plotArea, hitArea);
    }
}
// eof
