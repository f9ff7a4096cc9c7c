package org.drarivan;

/**
 * Just like DrawingHit, this class represents the result of a hit-test operation.
 * It carries additional hit-test information.
 */
public final class MarkerHit extends HitResult {

    /**
     * The collection that holds the marker series.
     */
    private SeriesCollection item;

    private XYSeries marker;

    public MarkerHit(Chart context, Chart2 plot, Plot series, SeriesCollection item, XYSeries marker) {
        super(context, plot, series, marker);
        this.item = item;
        this.marker = marker;
    }

    public final SeriesCollection getItem() {
        return item;
    }

    public final XYSeries getMarker() {
        return marker;
    }

    /**
     * Returns the same marker that was passed to super as the target.
     */
    public final Object getTarget() {
        return marker;
    }

}
