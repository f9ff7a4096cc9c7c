/*
 * Draws a set of parallel sloped lines between two anchors, one child line per entry in levels,
 * with the vertical spread set by a fraction of the anchors' height. recompute positions the child
 * lines; draw reapplies stroke, colour and the right-extension setting to each visible child on
 * every paint, so those settings live on the channel, not on the children.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class FibonacciTrendChannel extends LineSeriesIndicator {

    /**
     * Child line i is positioned by levels[i]; 1.0 and 0.0 are the channel's outer edges.
     */
    private double[] levels = {
        1.0, 
        0.8541019662,
        0.7639320225,
        0.6180339887,
        0.5,
        0.3819660113,
        0.2360679775,
        0.1458980338,
        0.000000000000
    };
    
    public FibonacciTrendChannel() {
        super( "FibonacciTrendChannel", "Fibonacci Trend Channel" );
        setAttribute("RightExt", 
                     new AttributeValue(ValueTypeRegistry.booleanType, "Right extension", Boolean.TRUE));
    }
    
    @Override
    public final void draw(final Graphics2D graphics, 
                           final AxisMapper mapper, 
                           final Rectangle plotArea) 
    {
        
        Color altColor = scaleAlpha(getColor(), 1.5);
        
        for( int i = 0; i < getChildCount(); i++ ) {
            // Lines wholly outside the plot area are not drawn.
            if( getLine(i).hitTest(mapper, plotArea, plotArea) ) {
                getLine(i).setStroke(getStroke());
                // The two outer edges (1.0 and 0.0) use the full colour, and inner lines use the
                // altered one.
                getLine(i).setColor(((1.0 == levels[i]) || (0.0 == levels[i]) ? getColor() : altColor) );
                getLine(i).setRightExtension(((Boolean) getAttribute("RightExt", Boolean.TRUE)).booleanValue());
                getLine(i).draw(graphics, mapper, plotArea);
            }
        }
        
        if( isArc() ) {
            graphics.setPaint(getColor());
            getOutline().drawSegment(graphics, mapper, plotArea, 0, 1);
            super.drawOutline(graphics, mapper, plotArea);
        }
    }
    
    @Override
    protected final void recompute(final XYDataset dataset) {
        double x1 = getPoint(0).getX();
        double y1 = getPoint(0).getY();
        double x2 = getPoint(1).getX();
        double y2 = getPoint(1).getY();
        double h = Math.abs(y1 - y2);

        // The channel's vertical spread is the anchors' height times (GOLDEN_RATIO - 1).
        double lineHeight = h * (Fibonacci.GOLDEN_RATIO - 1);        
        // upperTrend is the highest anchor y minus the spread, which is where level 0 ends.
        double upperTrend = Math.max(y1, y2) - lineHeight;
        
        for( int i = 0; i < levels.length; i++ ) {
            double level = levels[i];
            
            // Start points climb from the lower-y anchor by the spread times the level, and end
            // points climb the same amount from upperTrend, so every line shares one slope. Level
            // 0 runs from min(y1, y2) to max(y1, y2) minus the spread; level 1 runs from min(y1,
            // y2) plus the spread to max(y1, y2).
            double sy = (y1 < y2 ? y1 + (lineHeight * level) : y2 + (lineHeight * level));
            double ey = upperTrend + (lineHeight * level);
            
            // Lines always start at the x of the anchor with the lower y and end at the other
            // anchor's x.
            double sx = (y1 < y2 ? x1 : x2);
            double ex = (y1 < y2 ? x2 : x1);
            
            getLine(i).buildOutline(null, sx, sy, ex, ey);
        }
    }

    public final void setRightExtension(boolean extension) {
        AttributeValue av = getAttributeValue("RightExt");
        // Does nothing when the attribute has not been set.
        if( av == null ) return;
        av.setValue(Boolean.valueOf(extension));
    }    
}
// eof
