/*
 * Reuses the retracement's levels, labels and drawing but places vertical lines at fractions and
 * multiples of the horizontal distance between the anchors, each spanning from the first anchor's
 * y to the second's.
 */
package org.drarivan;

public class FibonacciTimeExtensions extends FibonacciRetracement {
    
    public FibonacciTimeExtensions() {
        super();
    }
    
    @Override
    protected final void recompute(final XYDataset dataset) {
        double x1 = getPoint(0).getX();
        double y1 = getPoint(0).getY();
        double x2 = getPoint(1).getX();
        double y2 = getPoint(1).getY();
        double w = Math.max( x1, x2 ) - Math.min( x1, x2 );
        
        for( int i = 0; i < levels.length; i++ ) {
            double level = levels[i];
            // Levels are measured from the first anchor towards the second: with x1=10 and x2=20
            // (w=10), level 2.0 gives x=30 and level 0.5 gives x=15.
            double x = (x2 < x1 ? x1 - (w * level) : x1 + (w * level));
            getLine(i).buildOutline(null, x, y1, x, y2);
        }
    }

    @Override
    public final String getLabel() {
        return "Fibonacci Time Extensions";
    }

    @Override
    public final String getName() {
        return "FibonacciTimeExtensions";
    }    
}
// eof
