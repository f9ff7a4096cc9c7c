/*
 * Converts trees of CompositeDrawable objects to and from Drawing elements. Each element carries
 * the drawing's name as id, plus its font, color and stroke, an optional series clip and a Path of
 * Point elements. It also holds parameters written by ParameterXmlCodec and a Components element
 * that recurses into child drawings. Reading resolves the id against a table of registered
 * classes, keyed by trimmed, upper-cased name. Unregistered types and drawings whose components
 * fail leave null slots and are logged. Any other throwable is rethrown unchanged through
 * sneakyThrow.
 */
package org.drarivan;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Utility class for saving/loading drawing objects to/from XML.
 *
 * <pre>
 * <p>XSD type-definitions:</p>
 *
 * <p>&lt;xsd:element name="Drawing" /&gt; <br /> &lt;xsd:attribute name="id" /&gt; <br /> &lt;xsd:attribute name="color" /&gt; <br /> &lt;xsd:attribute name="stroke" /&gt; <br /> &lt;xsd:attribute name="font" /&gt;</p>
 *
 * <p>&lt;xsd:sequence> <br /> &lt;xsd:element ref="Point /&gt; <br /> &lt;/xsd:sequence&gt;</p>
 *
 * <p>&lt;xsd:sequence> <br /> &lt;xsd:element ref="Drawing" /&gt; <br /> &lt;/xsd:sequence&gt;</p>
 *</pre>
 */
public final class DrawingXmlCodec {
    /** Maps drawing-type identifiers to classes. */
    private Hashtable drawingTypes = new Hashtable();

    /** Codec for drawing-parameters */
    private ParameterXmlCodec styleCodec = new ParameterXmlCodec();

    /** Codec for stroke-attributes */
    private StrokeType strokeCodec = new StrokeType();

    /** Codec for color-properties */
    private ColorType colorCodec = new ColorType();

    /** Codec for font-descriptions */
    private FontType fontCodec = new FontType();

    /**
     * Registers every drawing type of the chart tool-bar, and the component types
     * they are written with (lines, data containers, trend channels).
     */
    public DrawingXmlCodec() throws IllegalAccessException, InstantiationException {
        // Each registration instantiates the class once to read its name; reflection failures
        // propagate out of the constructor.
        this.registerDrawingType(LineShape.class);
        this.registerDrawingType(HorizontalLineShape.class);
        this.registerDrawingType(VerticalLineDrawing.class);
        this.registerDrawingType(SemiLogLine.class);
        this.registerDrawingType(MultiLineShape.class);
        this.registerDrawingType(TextAnnotation.class);
        this.registerDrawingType(ArcShape.class);
        this.registerDrawingType(TriangleDrawing.class);
        this.registerDrawingType(RectangleShape.class);

        this.registerDrawingType(LinearRegressionIndicator.class);
        this.registerDrawingType(StandardDeviationChannel.class);
        this.registerDrawingType(StandardErrorChannel.class);
        this.registerDrawingType(RaffRegressionChannel.class);
        this.registerDrawingType(ExponentialRegressionIndicator.class);
        this.registerDrawingType(PotentialRegression.class);
        this.registerDrawingType(LogarithmicRegression.class);
        this.registerDrawingType(HyperbolicRegressionIndicator.class);
        this.registerDrawingType(PolynomialRegression.class);
        this.registerDrawingType(KernelRegressionIndicator.class);

        this.registerDrawingType(FibonacciRetracement.class);
        this.registerDrawingType(FibonacciTimeExtensions.class);
        this.registerDrawingType(FibonacciTimeZones.class);
        this.registerDrawingType(FibonacciLevels.class);
        this.registerDrawingType(FibonacciTrendChannel.class);
        this.registerDrawingType(FibonacciTrendGrid.class);
        this.registerDrawingType(FibonacciArcOverlay.class);
        this.registerDrawingType(FibonacciFanLines.class);

        this.registerDrawingType(GannFan.class);
        this.registerDrawingType(SpeedResistanceFan.class);

        this.registerDrawingType(DataContainer.class);
    }

    /**
     * Stores drawable objects in XML-format.
     * @param root root XML-element
     * @param drawings drawing objects who's drawing-properties will be serialized
     */
    public final void writeDrawings(final Element root, final CompositeDrawable... drawings) {
        for (final CompositeDrawable item : drawings) {
            final Clip clip = item.getClip();

            final Element drawingElem = (Element) root.appendChild(root.getOwnerDocument().createElement("Drawing"));

            // The id attribute holds the drawing's type name, which readDrawings uses as the
            // registry key; it does not identify a single instance.
            drawingElem.setAttribute("id", item.getName());
            drawingElem.setAttribute("font", this.fontCodec.formatValue(item.getFont()));
            drawingElem.setAttribute("color", this.colorCodec.formatValue(item.getColor()));
            drawingElem.setAttribute("stroke", this.strokeCodec.formatValue(item.getStroke()));

            // The seriesID and seriesGroup attributes are written only when a clip exists;
            // readDrawings restores a clip only when seriesID is present.
            if (clip != null) drawingElem.setAttribute("seriesID", clip.getId());
            if (clip != null) drawingElem.setAttribute("seriesGroup", clip.getGroup());

            // A Path element is always written, even with no points, because readDrawings reads
            // the first Path with get(0).
            final Element lineElem = (Element) drawingElem.appendChild(root.getOwnerDocument().createElement("Path"));

            for (int j=0; j < item.getOutline().size(); ++j) {
                final Element pointElem = (Element) lineElem.appendChild(root.getOwnerDocument().createElement("Point"));
                pointElem.setAttribute("x", Double.toString(item.getOutline().getPoint(j).getX()));
                pointElem.setAttribute("y", Double.toString(item.getOutline().getPoint(j).getY()));
            }

            this.styleCodec.writeParameters(drawingElem, item.getAttributes());

            // The Components element is always written, even with no children, because
            // readDrawings reads the first one with get(0).
            final Element componentsElem = (Element) drawingElem.appendChild(root.getOwnerDocument().createElement("Components"));

            for (int c=0; c < item.getChildCount(); ++c) {
                // Recurses into each child so nested components get the same Drawing layout under
                // this element.
                this.writeDrawings(componentsElem, item.getChild(c));
            }
        }
    }

    /**
     * Loads array of drawing-objects.
     * @param root XML-Element that describes the drawing objects
     * @return array of drawing-objects; unregistered or invalid entries are null
     */
    public final CompositeDrawable[] readDrawings(final Element root) {
        // Reflection and parsing failures are caught here and rethrown unchanged, so callers need
        // not declare checked exceptions.
        try {
            final List drawingElems = XmlUtil.getChildElements(root, "Drawing");

            final CompositeDrawable[] drawings = new CompositeDrawable[drawingElems.size()];

            for (int i=0; i < drawings.length; ++i) {
                final Element itemElem = (Element) drawingElems.get(i);

                final String fontType = itemElem.getAttribute("font");

                final String colorType = itemElem.getAttribute("color");

                final String strokeType = itemElem.getAttribute("stroke");

                final String type = itemElem.getAttribute("id").trim().toUpperCase();

                if (this.drawingTypes.containsKey(type)) {
                    final CompositeDrawable drawable = (CompositeDrawable) ((Class) this.drawingTypes.get(type)).newInstance();

                    if (itemElem.hasAttribute("seriesID")) {
                        final String id = itemElem.getAttribute("seriesID");
                        final String group = itemElem.getAttribute("seriesGroup");

                        drawable.setClip(new Clip(id, group));
                    }

                    // A Drawing element with no Path child makes get(0) throw, and the outer catch
                    // rethrows that exception.
                    final List children = XmlUtil.getChildElements(XmlUtil.getChildElements(itemElem, "Path").get(0), "Point");

                    final PointSeries outline = new PointSeries();

                    for (final Element elem : (List<Element>) children) {
                        outline.addPoint(Double.parseDouble(elem.getAttribute("x")), Double.parseDouble(elem.getAttribute("y")));
                    }

                    // Only the first parameter set returned by the style codec is applied.
                    final Attributes2 attributes = this.styleCodec.readParameters(itemElem)[0];

                    drawable.setOutline(outline);
                    drawable.setAttributes(attributes);

                    drawable.setColor((Color) this.colorCodec.parseValue(colorType));
                    drawable.setStroke((BasicStroke) this.strokeCodec.parseValue(strokeType));
                    drawable.setFont((Font) this.fontCodec.parseValue(fontType));

                    // Children are read recursively. A null child (unregistered or failed) or any
                    // exception discards the whole drawing: with two components where the second
                    // is unregistered, decorations is [c1, null], the throw sets drawings[i] to
                    // null, and the loop continues.
                    try {
                        final CompositeDrawable[] decorations = this.readDrawings(XmlUtil.getChildElements(itemElem, "Components").get(0));

                        // Drops any children the new instance already holds, so only the stored
                        // components remain.
                        drawable.clearChildren();

                        for (final CompositeDrawable w : decorations) {
                            if (w == null) throw new Exception("Null drawing-component argument.");

                            drawable.addChild(w);
                        }

                    } catch (final Exception e) {
                        e.printStackTrace();
                        drawings[i] = null;
                        continue;
                    }

                    drawings[i] = drawable;

                }  else {
                    // An unregistered type is only logged; its slot stays null and reading goes on
                    // with the next element.
                    final Throwable t = new Throwable("Drawing type \'" + type + "\' is not registered.");
                    t.printStackTrace();
                }
            }

            return drawings;
        } catch (final Throwable t) {
            // Passes the original throwable on, checked or not, without wrapping it.
            throw sneakyThrow(t);
        }
    }

    /**
     * Registers drawing type.
     * @param clazz drawable-class
     */
    public final void registerDrawingType(final Class clazz) throws IllegalAccessException, InstantiationException {
        // Public, so callers can add drawing types after construction; a duplicate name replaces
        // the earlier class.
        this.drawingTypes.put(((CompositeDrawable) clazz.newInstance()).getName().trim().toUpperCase(), clazz);
    }

    /**
     * Rethrows the given throwable unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept throwing a checked exception that the
        // method does not declare.
        throw (T) thrown;
    }
}
