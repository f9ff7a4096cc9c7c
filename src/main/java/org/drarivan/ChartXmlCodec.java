/*
 * Converts charts to and from a DOM tree by nesting Chart, Window and DataModel elements, one
 * level for each chart, each of its windows and each plot in a window. Data groups and drawings
 * are handed to the two codecs passed to the constructor, which must be non-null because both read
 * and write call them. readCharts walks the same nesting back into objects. Chart and scale
 * classes are looked up by their type string or name, trimmed and upper-cased, and are created by
 * reflection through their no-arg constructors; a name that is not registered raises
 * IllegalArgumentException.
 */
package org.drarivan;

import java.util.Hashtable;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Utility class for saving/loading charts to/from XML.
 *
 * @see Chart
 */
public final class ChartXmlCodec {
    /**
     * Maps each trimmed, upper-cased chart type string to its Chart subclass; filled only through
     * registerChartType.
     */
    private Hashtable chartTypes = new Hashtable();

    /**
     * Maps each trimmed, upper-cased scale name to its Scale class; filled only through
     * registerScaleType.
     */
    private Hashtable scaleTypes = new Hashtable();

    private DrawingXmlCodec drawingCodec = null;
    private DataGroupXmlCodec dataGroupCodec = null;

    /**
     * Registration creates one throwaway instance of each class to read its name, so the
     * constructor passes on the reflection exceptions.
     */
    public ChartXmlCodec(DataGroupXmlCodec dataGroupCodec, DrawingXmlCodec drawingCodec) throws IllegalAccessException, InstantiationException {
        this.dataGroupCodec = dataGroupCodec;
        this.drawingCodec = drawingCodec;

        this.registerChartType(MathChart.class);
        this.registerChartType(TimeSeriesChart.class);

        this.registerScaleType(LinearScale.class);
        this.registerScaleType(InvertScale.class);
        this.registerScaleType(SemiLogScale.class);
        this.registerScaleType(InvertLogScale.class);
    }

    public final void writeCharts(final Element root, final Chart... charts) {
        Document doc = root.getOwnerDocument();

        for (Chart chart : charts) {
            final Element chartElem = (Element) root.appendChild(doc.createElement("Chart"));

            chartElem.setAttribute("type", chart.getType());
            // A chart with no theme is written with an empty theme attribute.
            chartElem.setAttribute("theme", (chart.getTheme() == null) ? "" : chart.getTheme().getName());

            // Without an identifier the chart gets a generated id (the current time in
            // milliseconds), group "Default" and description "?", so a reloaded chart always has a
            // Clip.
            if (chart.getIdentifier() != null) {
                chartElem.setAttribute("id", chart.getIdentifier().getId());
                chartElem.setAttribute("group", chart.getIdentifier().getGroup());
                chartElem.setAttribute("description", chart.getIdentifier().getDescriptionText());
            }  else {
                chartElem.setAttribute("id", Long.toString(System.currentTimeMillis()));
                chartElem.setAttribute("group", "Default");
                chartElem.setAttribute("description", "?");
            }

            for (Chart2 window : (List<Chart2>) chart.getPlots()) {
                final Element windowElem = (Element) chartElem.appendChild(doc.createElement("Window"));
                // The window's axis-layout scale is written as decimal text, and readCharts parses
                // it back with Double.parseDouble.
                windowElem.setAttribute("height", Double.toString(window.getAxisLayout().getScale()));

                for (final Plot model : window.getPlots()) {
                    final Element elem = (Element) windowElem.appendChild(doc.createElement("DataModel"));

                    // Scale names are written as returned; readCharts trims and upper-cases them
                    // before the lookup, so " semiLog " and "SEMILOG" resolve to the same entry.
                    elem.setAttribute("xscale", model.getAxis().getXScale().getName());
                    elem.setAttribute("yscale", model.getAxis().getYScale().getName());

                    // Each series collection adds its own DataGroup element under the DataModel
                    // element.
                    for (final SeriesCollection series : (List<SeriesCollection>) model.getCollections()) {
                        this.dataGroupCodec.writeDataGroups(elem, series);
                    }

                    // The DrawingCollection element is written even when it stays empty, because
                    // readCharts reads the first one with get(0).
                    final Element drawCollectionElem = (Element) elem.appendChild(doc.createElement("DrawingCollection"));

                    for (final Annotation item : (List<Annotation>) model.getAnnotations().getItems()) {
                        // Only CompositeDrawable annotations are written; any other annotation is
                        // left out of the XML.
                        if (item instanceof CompositeDrawable) {
                            this.drawingCodec.writeDrawings(drawCollectionElem, (CompositeDrawable) item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads charts from XML.
     * @param chartsRoot XML-element describing list of chart-objects
     * @return array of charts
     * @exception IllegalAccessException
     * @exception InstantiationException
     * @see #writeCharts(Element,Chart...)
     */
    public final Chart[] readCharts(final Element chartsRoot) throws IllegalAccessException, InstantiationException {
        final List chartElems = XmlUtil.getChildElements(chartsRoot, "Chart");

        final Chart[] charts = new Chart[chartElems.size()];

        for (int i=0; i < charts.length; ++i) {
            final Element chartElem = (Element) chartElems.get(i);

            final String id = chartElem.getAttribute("id");
            final String group = chartElem.getAttribute("group");
            final String description = chartElem.getAttribute("description");

            // Normalised the same way as the registry keys, so case and surrounding spaces in the
            // attribute do not matter.
            final String type = chartElem.getAttribute("type").trim().toUpperCase();

            final Clip identifier = new Clip(id, group, description);

            if (!this.chartTypes.containsKey(type)) throw new IllegalArgumentException("Chart type \'" + type + "\' is not registered.");

            // Needs an accessible no-arg constructor; failures surface as IllegalAccessException
            // or InstantiationException.
            charts[i] = (Chart) ((Class) this.chartTypes.get(type)).newInstance();

            charts[i].setIdentifier(identifier);

            // The new chart's plot list is emptied so that only the windows stored in the XML
            // remain.
            charts[i].getPlots().clear();

            final List windowElems = XmlUtil.getChildElements(chartElem, "Window");

            for (final Element windowElem : (List<Element>) windowElems) {
                final Chart2 window = new Chart2();
                // A missing or non-numeric height makes parseDouble throw NumberFormatException,
                // which aborts the whole read.
                final double dh = Double.parseDouble(windowElem.getAttribute("height"));

                window.getAxisLayout().setScale(dh);
                charts[i].addPlot(window);

                for (final Element elem : XmlUtil.getChildElements(windowElem, "DataModel")) {
                    final Plot model = new Plot();

                    final String xscaleType = elem.getAttribute("xscale").trim().toUpperCase();
                    final String yscaleType = elem.getAttribute("yscale").trim().toUpperCase();

                    // Both scales are checked before either is created, so no half-configured plot
                    // is built for an unknown name.
                    if (!this.scaleTypes.containsKey(xscaleType)) throw new IllegalArgumentException("Scale type \'" + xscaleType + "\' is not registered.");
                    if (!this.scaleTypes.containsKey(yscaleType)) throw new IllegalArgumentException("Scale type \'" + yscaleType + "\' is not registered.");

                    final Scale xs = (Scale) ((Class) this.scaleTypes.get(xscaleType)).newInstance();
                    final Scale ys = (Scale) ((Class) this.scaleTypes.get(yscaleType)).newInstance();

                    model.getAxis().setXScale(xs);
                    model.getAxis().setYScale(ys);

                    window.addPlot(model);

                    final List drawCollectionElems = XmlUtil.getChildElements(elem, "DrawingCollection");

                    // Only the first DrawingCollection is read; entries that readDrawings left
                    // null (unregistered or failed drawings) are skipped.
                    for (final CompositeDrawable w : this.drawingCodec.readDrawings((Element) drawCollectionElems.get(0))) {
                        if (w != null) model.getAnnotations().addItem(w);
                    }

                    for (final SeriesCollection series : this.dataGroupCodec.readDataGroups(elem)) {
                        model.addCollection(series);
                    }
                }
            }
        }

        return charts;
    }

    /**
     * Registers chart-type.
     * @param clazz Chart-subclass
     * @exception IllegalAccessException
     * @exception InstantiationException
     */
    private void registerChartType(final Class clazz) throws IllegalAccessException, InstantiationException {
        // The key is derived from a fresh instance's getType, so a later class with the same type
        // string replaces the earlier one.
        this.chartTypes.put(((Chart) clazz.newInstance()).getType().trim().toUpperCase(), clazz);
    }

    private void registerScaleType(final Class clazz) throws IllegalAccessException, InstantiationException {
        this.scaleTypes.put(((Scale) clazz.newInstance()).getName().trim().toUpperCase(), clazz);
    }
}
