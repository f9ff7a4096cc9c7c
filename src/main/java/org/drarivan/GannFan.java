package org.drarivan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class GannFan extends LineSeriesIndicator {
    
    /**
     * Five multipliers give five rays per set, so the fan uses ten child lines.
     */
    private final static double[] multipliers = { 1, 2, 3, 4, 8 };
    
    public GannFan() {
        super( "GannFan", "Gann Fan" );
        setAttribute("RightExt", 
                     new AttributeValue(ValueTypeRegistry.booleanType, "Right extension", Boolean.TRUE));
    }
    
    @Override
    public final void draw(final Graphics2D graphics, 
                           final AxisMapper mapper, 
                           final Rectangle plotArea) 
    {
        // The right-extension attribute defaults to true, so rays continue to the right unless
        // turned off.
        super.drawLines(graphics, mapper, plotArea, false, (((Boolean) getAttribute("RightExt", Boolean.TRUE)).booleanValue()));
        
        if( isArc() ) {
            graphics.setStroke(getStroke());
            graphics.setColor(Color.GRAY);
            
            int x1 = getPoint(0).screenX(mapper, plotArea);
            int y1 = getPoint(0).screenY(mapper, plotArea);
            int x2 = getPoint(1).screenX(mapper, plotArea);
            int y2 = getPoint(1).screenY(mapper, plotArea);
            
            // The gray box spans the two anchors in screen space, normalised with min and abs so
            // either corner order works.
            graphics.drawRect( Math.min(x1, x2), Math.min(y1, y2), Math.abs(x1 - x2), Math.abs(y1 - y2) );
        }
        
        super.drawOutline(graphics, mapper, plotArea);
    }
    
    /**
     * Places the fan's rays, one per multiplier along each side of the anchor box.
     */
    @Override
    protected final void recompute(final XYDataset dataSet) {
        
        double x1 = getPoint(0).getX();
        double y1 = getPoint(0).getY();
        double x2 = getPoint(1).getX();
        double y2 = getPoint(1).getY();
        double w = Math.abs(x1 - x2);
        double h = Math.abs(y1 - y2);
        
        int rayCount = multipliers.length;
        
        for( int i = 0; i < rayCount; i++ ) {
            // Rays 0 to 4 end on y2 at a fraction of the width from x1, towards x2. With w=80,
            // multiplier 4 gives xOffset=20, and multiplier 1 reaches x2, the box's far corner.
            double xOffset = w / multipliers[i];
            double x = x1 < x2 ? x1 + xOffset : x1 - xOffset;
            getLine(i).buildOutline(null, x1, y1, x, y2);
        }
        
        // Rays 5 to 9 end on x2, offset from y1 by the height over the same multipliers;
        // multiplier 1 again reaches the far corner, so that diagonal is built twice.
        for( int i = rayCount; i < (rayCount << 1); i++ ) {
            double yOffset = h / multipliers[i - rayCount];
            double y = y1 < y2 ? y1 + yOffset : y1 - yOffset;
            getLine(i).buildOutline(null, x1, y1, x2, y);
        }
    }
}
// eof
