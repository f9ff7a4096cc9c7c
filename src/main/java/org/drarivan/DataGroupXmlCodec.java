/*
 * Converts series collections to and from DataGroup elements, each holding one DataEntity per plot
 * item and one DrawingCollection per decoration list. Subclasses supply writeComponent and
 * readComponent, which store and rebuild the series payload inside each DataEntity. The codec
 * itself handles the item's type label, renderer name, color and stroke. Renderers and plot items
 * are registered by their trimmed, upper-cased names and created by reflection when read.
 * insertDataset is a separate static helper that picks a plot-item type from the interfaces a
 * dataset implements and adds the result to a chart.
 */
package org.drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Hashtable;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Utility class for saving/loading data groups to/from XML.
 *
 * @see Chart
 */
public abstract class DataGroupXmlCodec {
    /**
     * Maps renderer type-strings to classes.
     */
    private Hashtable rendererTypes;

    /**
     * Maps plot-item type-strings to classes.
     */
    private Hashtable dataEntityTypes;

    /**
     * Drawing codec.
     */
    private DrawingXmlCodec drawingCodec;

    /**
     * Writes the series payload of one plot item as attributes or children of its DataEntity
     * element.
     */
    protected abstract void writeComponent(Element elem, Labeled series);

    /**
     * Rebuilds the series payload from a DataEntity element; returning null makes readDataEntities
     * leave that slot null.
     */
    protected abstract Labeled readComponent(Element elem);

    /**
     * Leaves both registries and the drawing codec unset; the read and write methods below
     * dereference them.
     */
    public DataGroupXmlCodec() {
    }

    /**
     * Registers the seven renderers and four plot-item types that readDataEntities can restore;
     * each class is instantiated once to read its name.
     */
    public DataGroupXmlCodec(final DrawingXmlCodec drawingCodec) throws IllegalAccessException, InstantiationException {
        this.rendererTypes = new Hashtable();
        this.dataEntityTypes = new Hashtable();
        this.drawingCodec = drawingCodec;

        this.registerRenderer(AreaRenderer.class);
        this.registerRenderer(DotRenderer.class);
        this.registerRenderer(HistogramRenderer.class);
        this.registerRenderer(LineRenderer.class);
        this.registerRenderer(FunctionRenderer.class);

        this.registerRenderer(CandlestickRenderer.class);
        this.registerRenderer(OhlcRenderer.class);

        this.registerDataEntity(XYSeries.class);
        this.registerDataEntity(IntervalSeries.class);
        this.registerDataEntity(FunctionSeries.class);
        this.registerDataEntity(OhlcSeries.class);
    }

    /**
     * Builds XML representation of data groups.
     * @param root root XML-element to save series to
     * @param series array of SeriesCollection objects to be saved
     */
    public synchronized void writeDataGroups(final Element root, final SeriesCollection... series) {
        for (final SeriesCollection data : series) {
            final Element elem = (Element) root.appendChild(root.getOwnerDocument().createElement("DataGroup"));

            for (final PlotItem item : (List<PlotItem>) data.getSeries()) {
                this.writeDataEntity(elem, item);
            }

            // Each decoration list becomes its own DrawingCollection in order, and readDataGroups
            // rebuilds one DecorationList per such element.
            for (final DecorationList decorations : (List<DecorationList>) data.getDecorationLists()) {
                final Element drawCollectionElem = (Element) elem.appendChild(root.getOwnerDocument().createElement("DrawingCollection"));

                for (final Annotation item : (List<Annotation>) decorations.getItems()) {
                    if (item instanceof CompositeDrawable) {
                        this.drawingCodec.writeDrawings(drawCollectionElem, (CompositeDrawable) item);
                    }
                }
            }
        }
    }

    /**
     * Writes a 'DataEntity' element for a plot-item.
     * @param root parent XML-element
     * @param item plot-item to be saved
     */
    protected final synchronized void writeDataEntity(final Element root, final PlotItem item) {
        // The type attribute stores the item's label and the style attribute stores the renderer's
        // name, matching the registry keys once upper-cased.
        final Element itemElem = (Element) root.appendChild(root.getOwnerDocument().createElement("DataEntity"));

        itemElem.setAttribute("type", item.getLabel());
        itemElem.setAttribute("style", item.getRenderer().getName());
        // Color and stroke are formatted as text and parsed back by the same ColorType and
        // StrokeType parseValue calls in readDataEntities.
        itemElem.setAttribute("color", new ColorType().formatValue(item.getColor()));
        itemElem.setAttribute("stroke", new StrokeType().formatValue(item.getStroke()));

        // The subclass writes the underlying series into the same element that carries the type
        // and style attributes.
        this.writeComponent(itemElem, item.getSeries());
    }

    /**
     * Loads data groups from XML.
     * @param root XML-element containing 'DataGroup' elements
     * @return array of data groups
     * @exception IllegalAccessException
     * @exception InstantiationException
     * @see #writeDataGroups(Element,SeriesCollection...)
     */
    public synchronized SeriesCollection[] readDataGroups(final Element root) throws IllegalAccessException, InstantiationException {
        final List groupElems = XmlUtil.getChildElements(root, "DataGroup");

        final SeriesCollection[] groups = new SeriesCollection[groupElems.size()];


        for (int i=0; i < groups.length; ++i) {
            groups[i] = new SeriesCollection();

            final Element groupElem = (Element) groupElems.get(i);

            // Items are added in document order, so series order in the group matches the order of
            // DataEntity elements.
            for (final PlotItem obj : this.readDataEntities(groupElem)) {
                groups[i].addSeries(obj);
            }

            final List decorationElems = XmlUtil.getChildElements(groupElem, "DrawingCollection");

            // Drawings that readDrawings returned as null are dropped, so a decoration list can
            // hold fewer items than its XML has Drawing elements.
            for (final Element drawCollectionElem : (List<Element>) decorationElems) {
                final CompositeDrawable[] drawings = this.drawingCodec.readDrawings(drawCollectionElem);

                final DecorationList decorationList = new DecorationList();

                for (final CompositeDrawable w : drawings) {
                    if (w != null) decorationList.addItem(w);
                }

                groups[i].addDecorations(decorationList);
            }
        }

        return groups;
    }

    /**
     * Loads array of PlotItem objects from the 'DataEntity' children of an element.
     * @param entitiesElem element containing 'DataEntity' elements
     * @return array of constructed items
     * @exception IllegalAccessException
     * @exception InstantiationException
     */
    public final synchronized PlotItem[] readDataEntities(final Element entitiesElem) throws IllegalAccessException, InstantiationException {
        // For each entry readComponent runs first, then both names are checked, and the item is
        // only created when the component is non-null. For three entries whose middle
        // readComponent returns null, the result is [item, null, item].
        final List itemElems = XmlUtil.getChildElements(entitiesElem, "DataEntity");
        final PlotItem[] items = new PlotItem[itemElems.size()];

        for (int i=0; i < items.length; ++i) {
            final Element itemElem = (Element) itemElems.get(i);
            final Labeled component = this.readComponent(itemElem);
            final String itemType = itemElem.getAttribute("type").trim().toUpperCase();
            final String styleType = itemElem.getAttribute("style").trim().toUpperCase();

            // An unknown renderer or item type aborts the whole read with
            // IllegalArgumentException, even after earlier entries were built.
            if (!this.rendererTypes.containsKey(styleType)) throw new IllegalArgumentException("Renderer type \'" + styleType + "\' is not registered.");

            if (!this.dataEntityTypes.containsKey(itemType)) throw new IllegalArgumentException("Data entity type \'" + itemType + "\' is not registered.");

            if (component != null) {
                final PlotItem item = (PlotItem) ((Class) this.dataEntityTypes.get(itemType)).newInstance();

                item.setRenderer((Renderer2) ((Class) this.rendererTypes.get(styleType)).newInstance());
                item.setStroke((BasicStroke) new StrokeType().parseValue(itemElem.getAttribute("stroke")));
                item.setColor((Color) new ColorType().parseValue(itemElem.getAttribute("color")));

                item.setSeries(component);

                items[i] = item;
            }
        }

        return items;
    }

    /**
     * Keyed by the renderer's getName; a later class with the same name replaces the earlier one.
     */
    private synchronized void registerRenderer(final Class clazz) throws IllegalAccessException, InstantiationException {
        this.rendererTypes.put(((Renderer2) clazz.newInstance()).getName().trim().toUpperCase(), clazz);
    }

    /**
     * Keyed by the item's getLabel, which writeDataEntity also stores as the type attribute.
     */
    private synchronized void registerDataEntity(final Class clazz) throws IllegalAccessException, InstantiationException {
        this.dataEntityTypes.put(((PlotItem) clazz.newInstance()).getLabel().trim().toUpperCase(), clazz);
    }

    public static void insertDataset(final Chart panel, final XYDataset dataset, final boolean inSeparateWindow) {
        // DataSource2 datasets are wrapped by CompressedSeries.create before the type checks, so
        // those checks see the wrapper's interfaces.
        final XYDataset data = (dataset instanceof DataSource2) ? CompressedSeries.create((DataSource2) dataset) : dataset;
        final Plot model = new Plot();

        SeriesCollection series = null;

        if (data instanceof OhlcDataset) {
            series = new SeriesCollection();
            series.addSeries(new OhlcSeries(((OhlcDataset) data), new CandlestickRenderer(), null));
        }


        // This check runs after the OHLC one and overwrites it, so a dataset implementing both
        // interfaces ends up as an IntervalSeries with a histogram renderer.
        if (data instanceof IntervalDataset) {
            series = new SeriesCollection();
            series.addSeries(new IntervalSeries(((IntervalDataset) data), new HistogramRenderer(), null));
        }


        // Anything that matched neither interface falls back to an XYSeries drawn with a
        // LineRenderer.
        if (series == null) {
            series = new SeriesCollection();
            series.addSeries(new XYSeries(data, new LineRenderer(), null));
        }

        model.addCollection(series);

        // True adds a new window holding just this plot; false adds the plot to the chart's first
        // window, which must already exist.
        if (inSeparateWindow) {
            final Chart2 window = new Chart2();
            window.addPlot(model);
            panel.addPlot(window);
        }  else {
            ((Chart2) panel.getPlots().get(0)).addPlot(model);
        }
        panel.update();
    }
}
