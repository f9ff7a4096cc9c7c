/*
 * Draws vertical lines at the two anchor points and then at further x positions spaced by
 * Fibonacci.fibonacci multiples of the anchors' horizontal gap, clipped to the plot area.
 * computeLines builds the screen-space lines from the current anchors, and both draw and hitTest
 * call it, so what is clicked always matches what is painted. The "Extension" attribute stretches
 * every line to the full plot height instead of spanning only between the anchors' y values.
 */
package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class FibonacciTimeZones extends CompositeDrawable {
    
    public FibonacciTimeZones() {
        super( "FibonacciTimeZones", "Fibonacci Time Zones" );
        setAttribute("Extension", 
                     new AttributeValue(ValueTypeRegistry.booleanType, "Extension", Boolean.FALSE));
    }
    
    /**
     * Returns a fixed array of 25 slots; slots 0 and 1 always hold the anchor lines, and any later
     * slot whose position falls outside the plot stays null, so callers must skip nulls.
     */
    private Line2D.Float[] computeLines(final AxisMapper mapper, final Rectangle plotArea) {
        MarkerPoint p1 = getPoint(0);
        MarkerPoint p2 = getPoint(1);
        
        int x1 = p1.screenX(mapper, plotArea);
        int y1 = p1.screenY(mapper, plotArea);
        int x2 = p2.screenX(mapper, plotArea);
        int y2 = p2.screenY(mapper, plotArea);
        // The gap is measured in data values, not pixels, so the zones stay tied to the data as
        // the axes are rescaled.
        double gap = Math.abs(p1.getX() - p2.getX());

        if( (Boolean) getAttribute("Extension", Boolean.FALSE) ) {
            y1 = plotArea.y;
            y2 = plotArea.y + plotArea.height;
        }
        
        Line2D.Float[] lines = new Line2D.Float[25];
        lines[0] = new Line2D.Float(x1, y1, x1, y2);
        lines[1] = new Line2D.Float(x2, y1, x2, y2);
        
        for( int i = 2; i < lines.length; i++ ) {
            double extension = Fibonacci.fibonacci(i - 1);
            
            // Each zone is offset from the leftmost anchor by (fibonacci(i - 1) - 1) gaps; a value
            // of 1 lands on the leftmost anchor and a value of 3 lands two gaps to its right.
            double valX = Math.min( p1.getX(), p2.getX() ) + (gap * (extension - 1));
            int screenX = (int) mapper.toScreenX(valX, plotArea);
            
            // Lines left of the plot are skipped one by one, but the first line past the right
            // edge ends the loop, leaving every remaining slot null.
            if( screenX < plotArea.x ) continue;
            if( screenX > plotArea.x + plotArea.width ) break;
            
            lines[i] = new Line2D.Float(screenX, y1, screenX, y2);
        }
        
        return lines;
    }
    
    @Override
    public final void draw(final Graphics2D graphics, 
                           final AxisMapper mapper,
                           final Rectangle plotArea) 
    {
        Color altColor = scaleAlpha(getColor(), 1.5);
        
        graphics.setPaint(getColor());
        graphics.setStroke(getStroke());
        graphics.setFont(getFont());
        
        Line2D.Float[] lines = computeLines(mapper, plotArea);
        
        for( int i = 0; i < lines.length; i++ ) {
            if( lines[i] == null ) continue;
            // Both anchor lines are drawn with the base paint set above; every later line switches
            // to the altered colour.
            if( i > 1 ) graphics.setColor(altColor);
            graphics.draw( lines[i] );
        }
        // The anchor outline is drawn after the lines so it stays on top of them.
        super.drawOutline(graphics, mapper, plotArea);
    }
    
    @Override
    public final boolean hitTest(final AxisMapper mapper, 
                                 final Rectangle plotArea,
                                 final Rectangle2D hitArea) 
    {
        Line2D.Float[] lines = computeLines( mapper, plotArea );
        
        for( int i = 0; i < lines.length; i++ ) {
            if( lines[i] == null ) continue;
            // Returns true at the first non-null line that touches the hit area.
            if( lines[i].intersects(hitArea) ) return true;
        }
        return false;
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
    
}
// eof
