/*
 * Converts parameter sets to and from DOM elements. Each Attributes2 becomes a Parameters element
 * whose entry children hold the key, type name and display name as attributes and the formatted
 * value as text. Reading reverses this, looking up each type name in a registry of classes copied
 * at construction and instantiating that class to parse the text. Both methods are synchronized on
 * the codec.
 */
package org.drarivan;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Class for encoding and decoding parameters to and from an XML Document.
 * 
 */
public final class ParameterXmlCodec {

    /**
     * Maps type names to ValueType classes; readParameters upper-cases names before lookup, so
     * only upper-case keys can ever match.
     */
    private Hashtable typeRegistry = new Hashtable();

    /**
     * Constructor, sets up the type registry.
     */
    public ParameterXmlCodec() {
        typeRegistry.putAll(ValueTypeRegistry.getTypes());
    }

    /**
     * Writes the given parameter sets to the given XML element.
     */
    public final synchronized void writeParameters(
                                        Element root,
                                        Attributes2... attributeHashes) {
        final String PARAMS = "Parameters";
        final String ENTRY = "entry";

        // For each parameter set, add entries reflecting name and type.
        for (Attributes2 attributes : attributeHashes) {
            // One Parameters element per set, appended in argument order, so readParameters
            // returns the sets in that same order.
            Element params = (Element)root.appendChild(
                                root.getOwnerDocument().createElement(PARAMS));

            for (Enumeration e = attributes.keys(); e.hasMoreElements();) {
                Element entry = (Element)params.appendChild(
                                    root.getOwnerDocument().createElement(ENTRY));
                String key = (String)e.nextElement();
                AttributeValue value = attributes.get(key);

                entry.setAttribute("key", key);
                entry.setAttribute("type", value.getValueType().getTypeName());
                entry.setAttribute("name", value.getName());

                // The value's own type formats the text, and the same registered type parses it
                // back on read.
                entry.setTextContent(value.getValueType().format(value.getValue()));
            }
        }
    }

    /**
     * Reads parameters from the given element and returns
     * an array of parameter sets.
     */
    public final synchronized Attributes2[] readParameters(Element root)
                                throws IllegalAccessException, InstantiationException {

        List params = XmlUtil.getChildElements(root, "Parameters");
        Attributes2[] results = new Attributes2[params.size()];

        for (int n = 0; n < results.length; n++) {
            results[n] = new Attributes2();
            List entries = XmlUtil.getChildElements((Element)params.get(n), "entry");

            for (Iterator i = entries.iterator(); i.hasNext();) {
                Element entry = (Element)i.next();
                // Trimmed and upper-cased, so " double" and "Double" both become "DOUBLE" before
                // the registry lookup.
                String typeName = entry.getAttribute("type").trim().toUpperCase();

                if (!typeRegistry.containsKey(typeName)) {
                    throw new IllegalArgumentException("Data type '"
                                                       + typeName + "' is not registered.");
                }

                // A fresh ValueType instance is created per entry; a class with no accessible
                // no-argument constructor makes newInstance throw the declared exceptions.
                ValueType type = (ValueType)((Class)
                                        typeRegistry.get(
                                            typeName)).newInstance();
                Object value = type.parse(entry.getTextContent());
                AttributeValue datum = new AttributeValue(
                                            type,
                                            entry.getAttribute("name"),
                                            value);
                results[n].put(entry.getAttribute("key"), datum);
            }
        }
        return results;
    }
}
