/*
 * Draws an axis-aligned rectangle as four child lines built from two opposite corner anchors.
 */
package org.drarivan;

public class RectangleShape extends LineSeriesIndicator {
    
    public RectangleShape() {
        super( "Rectangle", "Rectangle" );
    }
    
    @Override
    protected final void recompute(final XYDataset dataSet) {
        double x1 = getPoint(0).getX();
        double y1 = getPoint(0).getY();
        double x2 = getPoint(1).getX();
        double y2 = getPoint(1).getY();
        
        // Edges 0 and 1 start from the first corner and edges 2 and 3 from the second, so together
        // they close the box whichever corners are given.
        getLine(0).buildOutline(null, x1, y1, x2, y1);
        getLine(1).buildOutline(null, x1, y1, x1, y2);
        getLine(2).buildOutline(null, x2, y2, x1, y2);
        getLine(3).buildOutline(null, x2, y2, x2, y1);
    }
}
// eof
