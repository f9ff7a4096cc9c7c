/*
 * Draws the segment between two anchor points and, when the "RightExt" or "LeftExt" attributes are
 * set, paler extensions from the line out to the plot's right or left edge. Extensions are
 * computed in data values through an AxisScale built from the anchors, using a logarithmic scale
 * type when the mapper's Y scale is a SemiLogScale and a linear one otherwise, then mapped to
 * screen coordinates. draw and hitTest use the same extension geometry, so the clickable area
 * includes the extensions only when they are enabled.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Line with optional extensions (left or right).
 */
public class LineShape extends CompositeDrawable {
    
    public LineShape() {
        super( "Line", "Line" );
        setAttribute("RightExt", 
                     new AttributeValue(ValueTypeRegistry.booleanType, "Right extension", Boolean.FALSE));
        setAttribute("LeftExt", 
                     new AttributeValue(ValueTypeRegistry.booleanType, "Left extension", Boolean.FALSE));    
    }
    
    @Override
    public final void draw(final Graphics2D graphics, 
                           final AxisMapper mapper, 
                           final Rectangle plotArea) 
    {
        graphics.setStroke(getStroke());
        graphics.setPaint(getColor());
        // The main segment and its outline are drawn first; extensions are painted over them in a
        // paler colour.
        getOutline().drawSegment(graphics, mapper, plotArea, 0, 1);
        super.drawOutline(graphics, mapper, plotArea);
        
        if( hasRightExtension() || hasLeftExtension() ) {
            // Extensions use the colour scaled through scaleAlpha with factor 2, so they differ
            // from the main segment.
            graphics.setPaint(scaleAlpha(getColor(), 2));
            graphics.setStroke(getStroke());
            
            if( hasRightExtension() ) {
                graphics.draw(extendRight(mapper, plotArea));
            }
            
            if( hasLeftExtension() ) {
                graphics.draw(extendLeft(mapper, plotArea));
            }
        }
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
    
    /**
     * Rebuilt from the current anchors on every call, so extensions always match the latest
     * positions.
     */
    private AxisScale createLine(final ScaleType scaleType) {
        double x1 = getPoint(0).getX();
        double y1 = getPoint(0).getY();
              
        double x2 = getPoint(1).getX();
        double y2 = getPoint(1).getY();
        
        return new AxisScale(x1, y1, x2, y2, scaleType);
    }
    
    /**
     * Converts both end points from data values to screen coordinates with the given mapper.
     */
    private static Line2D.Double toScreen(final Line2D.Double line, 
                                          final AxisMapper mapper, 
                                          final Rectangle plotArea) {
        double x1 = mapper.toScreenX(line.x1, plotArea);
        double y1 = mapper.toScreenY(line.y1, plotArea);
        double x2 = mapper.toScreenX(line.x2, plotArea);
        double y2 = mapper.toScreenY(line.y2, plotArea);
        return new Line2D.Double(x1, y1, x2, y2);
    }
    
    private Line2D extendRight(final AxisMapper mapper, final Rectangle plotArea) {
        // The scale type follows the mapper's Y scale, so the extension is computed with the same
        // kind of scale the chart uses.
        ScaleType scaleType = 
            (mapper.getYScale() instanceof SemiLogScale ? ScaleType.Logarithmic : ScaleType.Linear);
        AxisScale axis = createLine(scaleType);
        
        // The right end is the data x at the plot's right edge; its y comes from evaluating the
        // anchors' line at that x.
        double valY, valX = mapper.toValueX(plotArea.x + plotArea.width, plotArea);
        valY = axis.transform(valX);
        
        // The extension starts at the AxisScale's rx, ry point and ends at the edge point, still
        // in data values.
        Line2D.Double l = new Line2D.Double(axis.rx, axis.ry, valX, valY);
        return toScreen(l, mapper, plotArea);
    }
    
    private Line2D extendLeft(final AxisMapper mapper, final Rectangle plotArea) {
        ScaleType scaleType = 
            (mapper.getYScale() instanceof SemiLogScale ? ScaleType.Logarithmic : ScaleType.Linear);
        AxisScale axis = createLine(scaleType);
        
        // Same as the right extension but evaluated at the plot's left edge.
        double valY, valX = mapper.toValueX(plotArea.x, plotArea);
        valY = axis.transform(valX);
        
        Line2D.Double l = new Line2D.Double(axis.rx, axis.ry, valX, valY);
        return toScreen(l, mapper, plotArea);
    }
    
    @Override
    public final boolean hitTest(final AxisMapper mapper, 
                                 final Rectangle plotArea, 
                                 final Rectangle2D hitArea) 
    {
        // The main segment is tested first; extensions are only checked when the segment misses.
        if( hitArea.intersectsLine(getPoint(0).screenX(mapper, plotArea), 
                                   getPoint(0).screenY(mapper, plotArea), 
                                   getPoint(1).screenX(mapper, plotArea), 
                                   getPoint(1).screenY(mapper, plotArea)) ) {
            return true;
        }
        
        // Disabled extensions are never hit-tested, so they cannot be clicked while hidden.
        if( hasRightExtension() ) {
            if( extendRight(mapper, plotArea).intersects(hitArea) ) return true;
        }
        
        if( hasLeftExtension() ) {
            if( extendLeft(mapper, plotArea).intersects(hitArea) ) return true;
        }
        
        return false;
    }
    
    /**
     * Returns the line's first anchor point.
     */
    public final MarkerPoint getStartPoint() {
        return getPoint(0);
    }
    
    private boolean hasRightExtension() {
        // Missing attribute reads as false, matching the constructor's default.
        return ((Boolean) getAttribute("RightExt", Boolean.FALSE)).booleanValue();
    }

    private boolean hasLeftExtension() {
        return ((Boolean) getAttribute("LeftExt", Boolean.FALSE)).booleanValue();
    }
    
    public final void setRightExtension(boolean rightExtension) {
      // Silently ignored when the attribute has not been set.
      AttributeValue av = getAttributeValue("RightExt");
      if (av == null) {
        return;
      }
      av.setValue(Boolean.valueOf(rightExtension));
    }

    public final void setLeftExtension(boolean leftExtension) {
      // Same as setRightExtension but for the left extension.
      AttributeValue av = getAttributeValue("LeftExt");
      if (av == null) {
        return;
      }
      av.setValue(Boolean.valueOf(leftExtension));
    }
}
// eof
