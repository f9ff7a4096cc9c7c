/*
 * Draws a curve through two anchor points on a logarithmic scale; the value at any x comes from an
 * AxisScale rebuilt from the current anchors on each evaluation.
 */
package org.drarivan;

public class SemiLogLine extends FunctionCurve {
    
    public SemiLogLine() {
        super( "SemiLogLine", "Semi-log Line" );
    }
    
    @Override
    public final double evaluate(final double x) {
        double x1 = getPoint(0).getX();
        double x2 = getPoint(1).getX();
        double y1 = getPoint(0).getY();
        double y2 = getPoint(1).getY();
        
        // Built fresh on every call, so the curve follows the anchors immediately after they move.
        AxisScale axis = new AxisScale(x1, y1, x2, y2, ScaleType.Logarithmic);
        return axis.transform(x);
    }
    
}
// eof
