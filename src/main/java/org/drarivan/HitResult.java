package org.drarivan;

/**
 * Represents the result of a hit test. Everything that
 * has been hit when clicking on the chart will appear as
 * a result of this class. The class basically provides
 * information about which element of a chart has been 
 * hit with which level of detail.
 */
public abstract class HitResult {

    private Chart2 plot;

    private Plot series;

    private Object target;

    /**
     * The chart argument is not stored. getPlot returns the Chart2 and getSeries returns the Plot,
     * matching the parameter names.
     */
    public HitResult(Chart chart, Chart2 plot, Plot series, Object target) {
        this.plot = plot;
        this.series = series;
        this.target = target;
    }

    public final Plot getSeries() {
        return series;
    }

    public final Chart2 getPlot() {
        return plot;
    }

    public Object getTarget() {
        return target;
    }

    /**
     * Returns "?" when the target is null. DrawingTool shows this text as the cursor-info
     * appendix.
     */
    public final String toString() {
        if (target != null) {
            return target.toString();
        }
        return "?";
    }

}
