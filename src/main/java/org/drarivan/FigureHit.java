package org.drarivan;

/**
 * Just like MarkerHit, this class represents the result of a hit-test operation.
 * It carries additional hit-test information.
 */
public final class FigureHit extends HitResult {

    /**
     * The bucket is not stored. Only the figure is kept, as the target.
     */
    public FigureHit(Chart context, Chart2 item, Plot plot, SeriesCollection bucket, FunctionSeries figure) {
        super(context, item, plot, figure);
    }

}
