/*
 * Shows, through ErrorDialog.show, the data values under the pointer of a chart item as it moves.
 * Only the first series of the first collection of the item's first binding is looked at. When
 * that series holds OHLC data, the bar at the pointer's x value is printed with its open, high,
 * low and close; otherwise the generic cursor text from the base class is used.
 */
package org.drarivan;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;

/**
 * Shows the values under the mouse cursor. For OHLC series it shows
 * open, high, low and close of the bar under the cursor.
 */
public final class InfoTool extends ChartTool2 {

    public final void mouseMoved(MouseEvent evt) {
        Chart2 chart = itemAt(evt.getX(), evt.getY());
        // An empty message clears the display when the pointer is over no item or over an item
        // without bindings.
        if (chart == null || chart.getBindings().size() == 0) {
            ErrorDialog.show("");
            return;
        }
        AxisBinding binding = (AxisBinding) chart.getBindings().get(0);
        Plot plot = binding.getPlot();
        AxisMapper mapper = plot.getAxis();

        // Unlike the other early exits, an empty plot or collection returns without clearing the
        // display, so the previous text stays.
        if (plot.getCollections().size() == 0) {
            return;
        }

        SeriesCollection bucket = (SeriesCollection) plot.getCollections().get(0);

        if (bucket.getSeries().size() == 0) {
            return;
        }

        Labeled lbl = ((PlotItem) bucket.getSeries().get(0)).getSeries();
        if (lbl instanceof XYDataset == false) {
            return;
        }

        XYDataset data = (XYDataset) lbl;

        // Abort if outside of drawing area
        if (!chart.getTitle().getBounds().contains(evt.getPoint())) {
            ErrorDialog.show("");
            return;
        }

        // Abort if xScale or yScale are not calculated, yet.
        if (mapper.getXScale() == null || mapper.getYScale() == null) {
            ErrorDialog.show("");
            return;
        }

        if (data instanceof OhlcDataset) {
            OhlcDataset seriesOHLC = (OhlcDataset) data;
            double dataXvalue = mapper.toValueX(evt.getX(), chart.getTitle().getBounds());

            // A negative index means no bar matches the x value, and the display is cleared.
            int index = TableNotifier.bracketIndex(seriesOHLC, dataXvalue);
            if (index < 0) {
                ErrorDialog.show("");
                return;
            }

            // The x axis comes from the chart model's renderer and the y axis from the binding, so
            // each is formatted by its own axis.
            Axis xAxis = (Axis) this.getChartModel().getRenderer();
            Axis yAxis = (Axis) binding.getAxis();

            String rText = "  '" + xAxis.formatValue(seriesOHLC.getX(index)) + "'"
                    + "   O: " + yAxis.formatValue(seriesOHLC.getOpen(index))
                    + "   H: " + yAxis.formatValue(seriesOHLC.getHigh(index))
                    + "   L: " + yAxis.formatValue(seriesOHLC.getLow(index))
                    + "   C: " + yAxis.formatValue(seriesOHLC.getClose(index));

            ErrorDialog.show(rText);

        } else {
            super.showCursorInfo(evt);
        }
    }

    @Override
    public final void paint(Graphics2D g) {
    }

    @Override
    public final String getName() {
        return "Info Tool";
    }

    @Override
    public final ImageIcon getIcon() {
        return IconLoader.loadIcon("charting.toolbar", "info", "png");
    }

    /**
     * The tool keeps no state between events, so there is nothing to reset.
     */
    @Override
    protected final void reset() {
    }
}
