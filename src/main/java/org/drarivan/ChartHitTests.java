/*
 * Answers which part of a chart lies under a screen point, and finds a marker series by its label.
 * indexAt picks the first chart item whose bounds contain the point, and itemAt, panelAt,
 * isOnHorizontalLine and hitsAt all build on that lookup. hitsAt then walks each axis binding of
 * that item and tests its series through their renderers and its composite drawings against a
 * small square around the point, sized by the shared tolerance. Every method is static and keeps
 * no state beyond that tolerance.
 */
package org.drarivan;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static hit-testing helpers for chart items, legends, series and drawings.
 */
public final class ChartHitTests {

    /**
     * Edge length in pixels of the square hit area around the pointer; it is halved with integer
     * division, so 6 gives a reach of 3 pixels on each side.
     */
    private static int tolerance = 6;

    /**
     * Returns the chart item at (x, y) on the screen, null if none.
     */
    public static Chart2 itemAt(Chart chart, int x, int y) {
        int pos;
        // Reuses indexAt, so the item returned is the one at that same position of the same plot
        // list.
        if ((pos = indexAt(chart, x, y)) < 0) {
            return null;
        }

        return (Chart2) chart.getPlots().get(pos);
    }

    public static int indexAt(Chart chart, int x, int y) {
        if (chart == null) {
            return -1;
        }

        List items = chart.getPlots();
        Chart2 item;

        // Scans in list order and stops at the first match, so where item bounds overlap the
        // lowest index wins; -1 covers both a null chart and a point outside every item.
        for (int i = 0; i < items.size(); i++) {
            item = (Chart2) items.get(i);
            if (item.getBounds().contains(x, y)) {
                return i;
            }
        }

        return -1;
    }

    public static ChartLegend panelAt(Chart chart, int x, int y) {
        if (chart == null) {
            return null;
        }

        Chart2 item;
        if ((item = itemAt(chart, x, y)) == null) {
            return null;
        }

        ChartLegend legend;
        // The legend is returned only when the point lies inside both the item and the legend's
        // own bounds.
        if ((legend = item.getLegend()).getBounds().contains(x, y)) {
            return legend;
        }
        return null;
    }

    public static boolean isOnHorizontalLine(Chart chart, int x, int y) {
        if (chart == null) {
            return false;
        }

        ChartLegend legend = panelAt(chart, x, y);
        if (legend == null) {
            return false;
        }

        // Only the legend's top edge is tested, within tolerance/2 pixels either way: with top 100
        // and tolerance 6, any y from 97 to 103 counts as on the line.
        int top = legend.getBounds().y;

        if (top + tolerance / 2 >= y && top - tolerance / 2 <= y) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return all hit test results!
     */
    public static HitResult[] hitsAt(Chart chart, int x, int y) {
        if (chart == null) {
            return new HitResult[0];
        }

        List results = new ArrayList();
        Chart2 item = itemAt(chart, x, y);
        // For x=50, y=40 this square starts at (47,37) with size 6x6, covering pixels 47..52 and
        // 37..42; series renderers and drawings test against it rather than the exact point.
        Rectangle mouseRect = new Rectangle(x - tolerance / 2, y - tolerance / 2, tolerance, tolerance);

        // The title bounds serve as the plot area: points outside them yield no hits, and the same
        // rectangle is passed to every coordinate conversion below.
        if (item == null || !item.getTitle().getBounds().contains(x, y)) {
            return new HitResult[0];
        }

        Rectangle bounds = item.getTitle().getBounds();

        AxisBinding binding;
        Plot plot;
        SeriesCollection bucket;
        PlotItem serie;

        AxisMapper mapper;

        for (Iterator iter = item.getBindings().iterator(); iter.hasNext();) {
            binding = (AxisBinding) iter.next();
            plot = binding.getPlot();
            mapper = plot.getAxis();

            // Abort if xScale or yScale are not calculated, yet.
            if (mapper.getXRange() == null || mapper.getYRange() == null) {
                // Skipping instead of returning lets other bindings of the same item still report
                // hits.
                continue;
            }

            // Data-space coordinates of the pointer; only the arc check on drawings below uses
            // them.
            double valueX = mapper.toValueX(x, bounds);
            double valueY = mapper.toValueY(y, bounds);



            // Hit-test all series (markers / figures)
            for (Iterator iter2 = plot.getCollections().iterator(); iter2.hasNext();) {
                bucket = (SeriesCollection) iter2.next();

                for (Iterator iter3 = bucket.getSeries().iterator(); iter3.hasNext();) {
                    serie = (PlotItem) iter3.next();

                    // The renderer decides whether its series, mapped into the plot area, touches
                    // the hit square; a series of neither checked type can pass this test but adds
                    // nothing.
                    if (serie.getRenderer().intersects(bounds, mapper,
                            serie.getSeries(), mouseRect) == false) {
                        continue;
                    }

                    if (serie instanceof XYSeries) {
                        results.add(new MarkerHit(chart, item, plot, bucket, (XYSeries) serie));
                    }

                    if (serie instanceof FunctionSeries) {
                        results.add(new FigureHit(chart, item, plot, bucket, (FunctionSeries) serie));
                    }
                }
            }

            // Hit-test all figures (drawings)
            Annotation anno;
            DecorationList decorations = plot.getAnnotations();
            for (Iterator iter2 = decorations.getItems().iterator(); iter2.hasNext();) {
                anno = (Annotation) iter2.next();
                // Annotations that are not composite drawings cannot be hit.
                if (anno instanceof CompositeDrawable == false) {
                    continue;
                }

                boolean hitTest1 = false;
                boolean hitTest2 = false;
                CompositeDrawable drawing = (CompositeDrawable) anno;

                hitTest1 = drawing.hitTest(mapper, bounds, mouseRect);
                // Arc drawings get a second chance: an outline point found for the pointer's data
                // values also counts as a hit.
                if (drawing.isArc()) {
                    hitTest2 = drawing.getOutline().findPoint(mapper, bounds, valueX, valueY) != null;
                }

                // Each drawing adds at most one hit; results are ordered by binding, with series
                // hits before drawing hits within the same binding.
                if (hitTest1 || hitTest2) {
                    results.add(new DrawingHit(chart, item, plot, (CompositeDrawable) anno));
                }
            }
        }

        // Convert to array
        return (HitResult[]) results.toArray(new HitResult[results.size()]);
    }

    /**
     * Finds the marker with a given name in the whole chart
     * and returns a suited MarkerHit.
     */
    public static MarkerHit findMarkerByName(Chart chart, String name) {
        // Searches every item, binding, collection and series in order and returns the first
        // XYSeries whose label matches, ignoring case; a null chart or no match gives null.
        if (chart == null) {
            return null;
        }

        List items = chart.getPlots();
        Iterator iter;
        Chart2 item;

        for (iter = items.iterator(); iter.hasNext();) {
            item = (Chart2) iter.next();

            AxisBinding binding;
            Plot plot;
            SeriesCollection bucket;
            PlotItem serie;

            for (Iterator iter2 = item.getBindings().iterator(); iter2.hasNext();) {
                binding = (AxisBinding) iter2.next();
                plot = binding.getPlot();

                for (Iterator iter3 = plot.getCollections().iterator(); iter3.hasNext();) {
                    bucket = (SeriesCollection) iter3.next();

                    for (Iterator iter4 = bucket.getSeries().iterator(); iter4.hasNext();) {
                        serie = (PlotItem) iter4.next();

                        // A matching label on a series that is not an XYSeries is passed over and
                        // the search continues.
                        if (serie.getSeries().getLabel().equalsIgnoreCase(name) && serie instanceof XYSeries) {
                            return new MarkerHit(chart, item, plot, bucket, (XYSeries) serie);
                        }
                    }
                }
            }
        }
        return null;
    }

}
