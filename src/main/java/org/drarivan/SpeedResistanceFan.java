package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Fan of rays through fixed fractions of the anchor box's height.
 */
public class SpeedResistanceFan extends LineSeriesIndicator {
    
    /**
     * One ray per ratio, so the fan uses three child lines.
     */
    private final static double[] ratios = { 0.25, 0.50, 0.75 };
    
    public SpeedResistanceFan() {
        super( "SpeedResistanceFan", "Speed Resistance Fan" );
        setAttribute("RightExt", 
                     new AttributeValue(ValueTypeRegistry.booleanType, "Right extension", Boolean.TRUE));    
    }

    @Override
    public final void draw(final Graphics2D graphics, 
                           final AxisMapper mapper, 
                           final Rectangle plotArea) 
    {
        // The right-extension attribute defaults to true, so rays continue to the plot's right
        // edge unless turned off.
        super.drawLines(graphics, mapper, plotArea, false, (((Boolean) getAttribute("RightExt", Boolean.TRUE)).booleanValue()));
        
        if( isArc() ) {
            graphics.setStroke(getStroke());
            graphics.setColor(Color.GRAY);
            
            int x1 = getPoint(0).screenX(mapper, plotArea);
            int y1 = getPoint(0).screenY(mapper, plotArea);
            int x2 = getPoint(1).screenX(mapper, plotArea);
            int y2 = getPoint(1).screenY(mapper, plotArea);
            
            // min and abs normalise the box, so the anchors may be placed in any corner order.
            graphics.drawRect( Math.min(x1, x2), Math.min(y1, y2), Math.abs(x1 - x2), Math.abs(y1 - y2) );
        }
        
        super.drawOutline(graphics, mapper, plotArea);
    }
    
    /**
     * Places one ray per ratio, from the first anchor point to the far side of the box.
     */
    @Override
    protected final void recompute(final XYDataset dataSet) {
        double x1 = getPoint(0).getX();
        double y1 = getPoint(0).getY();
        double x2 = getPoint(1).getX();
        double y2 = getPoint(1).getY();
        double h = Math.abs(y1 - y2);
        
        int rayCount = ratios.length;
        
        for( int i = 0; i < rayCount; i++ ) {
            double yOffset = h * ratios[i];
            // Offsets run from y1 towards y2. With y1=0 and y2=100 (h=100), the rays end at (x2,
            // 25), (x2, 50) and (x2, 75).
            double y = y1 < y2 ? y1 + yOffset : y1 - yOffset;
            getLine(i).buildOutline(null, x1, y1, x2, y);
        }
    }
    
}
// eof
