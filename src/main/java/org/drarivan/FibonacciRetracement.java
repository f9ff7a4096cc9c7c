/*
 * Draws horizontal lines at fixed fractions and multiples of the vertical distance between two
 * anchor points, each as a child line. recompute places child line i at levels[i], and draw paints
 * only the lines that fall inside the plot area, optionally labelled with their level as a
 * percentage. The levels array is shared with subclasses, which reuse the drawing and place the
 * lines differently.
 */
package org.drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Fibonacci retracement.
 */
public class FibonacciRetracement extends LineSeriesIndicator {
    
    /**
     * Child line i is positioned by levels[i], so the array order fixes which child shows which
     * level; it runs from the largest multiple down to 0.0.
     */
    protected double[] levels = new double[] {
        4.2360679775,
        3.0,
        2.6180339887,
        2.0,
        1.6180339887,
        1.0,
        0.8541019662,
        0.7639320225,
        0.6180339887,
        0.5,
        0.3819660113,
        0.2360679775,
        0.1458980338,
        0.0
    };
    
    public FibonacciRetracement() {
        super( "FibonacciRetracements", "Fibonacci Retracements" );
        setAttribute("ShowLabels", 
                     new AttributeValue(ValueTypeRegistry.booleanType, "Show Labels", Boolean.FALSE));
        // Dashed one-pixel stroke, applied to every child line at draw time.
        setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 2, new float[] { 2 }, 2));
    }

    @Override
    public final void draw(final Graphics2D graphics, 
                           final AxisMapper mapper, 
                           final Rectangle plotArea) 
    {
        boolean showLabels = ((Boolean) getAttribute("ShowLabels", Boolean.FALSE)).booleanValue();
        Color altColor = scaleAlpha(getColor(), 1.5);
    
        for( int i = 0; i < getChildCount(); i++ ) {
            // Passing plotArea as the hit area skips lines that lie wholly outside the visible
            // plot.
            if( getLine(i).hitTest(mapper, plotArea, plotArea) ) {

                if( showLabels ) {
                    // print the label off to the left, at the height of the level's line
                    int startScreenX = Math.min(getPoint(0).screenX(mapper, plotArea), getPoint(1).screenX(mapper, plotArea));
                    int screenY = getLine(i).getStartPoint().screenY(mapper, plotArea);
                    
                    // The label is the level times 100, truncated to an integer: 0.5 prints "50"
                    // and 1.6180339887 prints "161".
                    String level = Integer.toString((int) (levels[i] * 100));
                    graphics.setPaint(getColor());
                    graphics.setFont(getFont());
                    // The label's right edge is placed at the leftmost anchor's x, so the text
                    // sits just left of the lines.
                    graphics.drawString(level, 
                                        startScreenX - graphics.getFontMetrics().stringWidth(level), 
                                        screenY );
                }
                
                getLine(i).setStroke(getStroke());
                // Levels 1.0 and 0.0 fall on the two anchors and use the full colour; every other
                // level uses the altered colour.
                getLine(i).setColor(((1.0 == levels[i]) || (0.0 == levels[i]) ? getColor() : altColor) );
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
    protected void recompute(final XYDataset dataset) {
        double x1 = getPoint(0).getX();
        double y1 = getPoint(0).getY();
        double x2 = getPoint(1).getX();
        double y2 = getPoint(1).getY();
        double h = Math.abs(y1 - y2);
        
        for( int i = 0; i < levels.length; i++ ) {
            double level = levels[i];
            // Each level is measured from the first anchor towards the second. With y1=100 and
            // y2=200 (h=100), level 0.5 gives y=150 and level 2.0 gives y=300, past the second
            // anchor.
            double y = (y2 < y1 ? y1 - (h * level) : y1 + (h * level));
            // Each level line spans exactly the horizontal range between the two anchors.
            getLine(i).buildOutline(null, x1, y, x2, y);
        }
    }
}
// eof
