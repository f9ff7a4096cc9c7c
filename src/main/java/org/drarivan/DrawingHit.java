package org.drarivan;

/**
 * Just like MarkerHit, this class represents the result of a hit-test operation.
 * It carries additional hit-test information.
 */
public final class DrawingHit extends HitResult {

    private CompositeDrawable drawing = null;

    public DrawingHit(Chart context, Chart2 item, Plot plot, CompositeDrawable drawing) {
        super(context, item, plot, drawing);
        // This is the same object that is passed as the target. It is kept here typed, so callers
        // need no cast.
        this.drawing = drawing;
    }
    
    public final CompositeDrawable getDrawing() {
        return drawing;
    }
}
