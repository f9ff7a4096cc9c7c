/*
 * Writes a TableSource to XML and reads it back. A Dataset root carries the identifier attributes
 * and type name, Metadata lists each field with its column position, type and default, and Data
 * holds one delimited text line per row. Parsing rebuilds the fields through the type classes in
 * getFormats and splits each line back into cells. It then hands the matrix to
 * SeriesSpec.fromStringMatrix with the class that getDatasetClass finds for the stored type. The
 * constructor's registerDefaultFormats call fills those lookups, so it must run before any read.
 */
package org.drarivan;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The dataset serialization class.
 */
public final class XmlDatasetFormat extends FormatRegistry {

  private DescriptionXml descriptionXml = new DescriptionXml();

  /** Create the serialization structure. */
  public XmlDatasetFormat() {
    registerDefaultFormats();
  }

  private synchronized void writeDataset(
      TableSource dataset,
      OutputStream stream
  ) throws IOException, ParserConfigurationException{
    writeDatasetEncoded(dataset, stream, "UTF-8");
  }

  private synchronized void writeDatasetEncoded(
      TableSource dataset,
      OutputStream stream,
      String encoding
  ) throws IOException, ParserConfigurationException {
    Element root;
    Document document = DocumentBuilderFactory.
        newInstance().newDocumentBuilder().newDocument();

    document.appendChild(document.createElement("Dataset"));
    root = document.getDocumentElement();

    // Without an identifier, the id is the current time in milliseconds and no shortDescription is
    // written; reading such a file yields an empty string for it, as DOM getAttribute does for a
    // missing attribute.
    if (dataset.getIdentifier() != null) {
      descriptionXml.writeDescriptions(
          root, dataset.getIdentifier().getDescription());
      root.setAttribute("id", dataset.getIdentifier().getId());
      root.setAttribute("group", dataset.getIdentifier().getGroup());
      root.setAttribute("subgroup", dataset.getIdentifier().getSubgroup());
      root.setAttribute("shortDescription",
          dataset.getIdentifier().getShortDescription());
    } else {
      root.setAttribute("id", Long.toString(System.currentTimeMillis()));
      root.setAttribute("group", "Default");
      root.setAttribute("subgroup", "");
    }
    root.setAttribute("type", dataset.getTypeName());

    Element metaNode = (Element) root.appendChild(document.createElement("Metadata"));
    DataField[] fields = dataset.getFields();
    for (int i = 0; i < fields.length; i++) {
      // The key and default field names are written once, while handling the first field, which is
      // taken as the key column.
      if (i == 0) {
        metaNode.setAttribute("keyField", fields[i].getName());
        metaNode.setAttribute("defaultField",dataset.getDefaultField().getName());
      }
      Element fieldNode = (Element) metaNode.appendChild(document.createElement("field"));
      // The column index lets the reader put each field back at its position, whatever the element
      // order.
      fieldNode.setAttribute("column", Integer.toString(i));
      fieldNode.setAttribute("name", fields[i].getName());
      // Written as the type reports it; the reader upper-cases it before looking it up in
      // getFormats.
      fieldNode.setAttribute("type", fields[i].getType().getTypeName());
      fieldNode.setAttribute("format", fields[i].getType().getTypeHint());
      fieldNode.setAttribute("default", fields[i].getDefaultText());
      fieldNode.setAttribute("description", fields[i].getDescription());
    }

    Element dataElement = (Element) root.appendChild(document.createElement("Data"));
    String[][] stringData = SeriesSpec.toStringMatrix(dataset, fields);
    char delimeter = ';';
    // where a cell holds ';', the first character from '|' on that no cell holds, so that each row splits back into its cells
    String cells = Arrays.deepToString(stringData);
    for (char c = '|'; cells.indexOf(delimeter) >= 0; c++) delimeter = c;
    dataElement.setAttribute("columnDelimiter",String.valueOf(delimeter));
    for (int i = 0; i < stringData.length; i++) {
      Element rowElement = (Element) dataElement.appendChild(document.createElement("row"));
      StringBuffer rowString = new StringBuffer();
      for (int j = 0; j < stringData[i].length; j++) {
        rowString.append(stringData[i][j]);
        // A delimiter goes only between cells, so cells a, b and c become a;b;c.
        rowString.append(j != (stringData[i].length - 1)? delimeter : "");
      }
      rowElement.setTextContent(rowString.toString());
    }
    XmlUtil.write(document, stream, encoding, null);
  }

  private synchronized TableSource  parseDataset(InputStream stream) throws
      IllegalAccessException, InstantiationException, ParserConfigurationException,
      SAXException, IOException {

    Element root;
    DataField[] fields;
    List fieldList;
    String[][] stringData;
    Element dataElement;
    int keyIndex = 0;
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // external entities and DTDs are not resolved
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    Document document = factory.newDocumentBuilder().parse(new InputSource(stream));
    root = document.getDocumentElement();
    Element metaNode = XmlUtil.getChildElements(root, "Metadata").get(0);

    fields = new DataField[(fieldList =
        XmlUtil.getChildElements(metaNode, "field")).size()];

    for (Iterator i = fieldList.iterator(); i.hasNext(); ) {
      Element fieldNode = (Element)i.next();
      String name =       fieldNode.getAttribute("name");
      String typeName =   fieldNode.getAttribute("type").toUpperCase();
      String description =       fieldNode.getAttribute("description");
      String defaultText =       fieldNode.getAttribute("default");
      String columnIndex =       fieldNode.getAttribute("column");
      // Read on every pass although it never changes; if no field name matches, keyIndex stays 0.
      String keyField =       metaNode.getAttribute("keyField");
      // Each index must lie within the field count; a repeated index overwrites a slot and leaves
      // another one null.
      int storeIndex = Integer.parseInt(columnIndex);

      if (!getFormats().containsKey(typeName)) {
        throw new IllegalArgumentException(
            "Data type '" + typeName + "' is not supported.");
      }
      if (name.equals(keyField)) {
        keyIndex    = storeIndex;
      }
      // One new ValueType instance per field, made from the registered class.
      ValueType type = (ValueType) ((Class) getFormats().get(typeName)).newInstance();
      // Created with a null default that setDefaultText then fills from the stored text.
      fields[storeIndex] = new DataField(name, type, null);
      fields[storeIndex].setDefaultText(defaultText);
      fields[storeIndex].setDescription(description);
    }

    dataElement = XmlUtil.getChildElements(root, "Data").get(0);
    stringData = new String[(fieldList = XmlUtil.getChildElements(dataElement, "row")).size()][fields.length];
    // Uses the delimiter that the writer chose and stored; an empty attribute makes charAt throw.
    char delimeter = dataElement.getAttribute("columnDelimiter").charAt(0);
    for (int i = 0; i < stringData.length; i++) {
      String rowString = ((Element)fieldList.get(i)).getTextContent();
      String[] str = ScriptMenus.splitString(rowString, delimeter);
      // Each line must split into exactly one cell per field.
      if (str.length != stringData[i].length) {
        throw new IllegalArgumentException(
            "The row at index " + i + " must have " +
                stringData[i].length + " columns");
      }
      for (int j = 0; j < stringData[i].length; j++) {
        stringData[i][j] = str[j];
      }
    }
    TableSource dataset = SeriesSpec.fromStringMatrix(
        stringData, fields, keyIndex, getDatasetClass(root.getAttribute("type")));

    // Set after the dataset is built; for AbstractDataset subclasses an unknown name is ignored
    // and the fallback default applies.
    dataset.setDefaultField(metaNode.getAttribute("defaultField"));
    Clip info = new Clip(root.getAttribute("id"), root.getAttribute("group"));
    info.setSubgroup(root.getAttribute("subgroup"));
    info.setShortDescription(root.getAttribute("shortDescription"));
    // Only the first stored description goes into the identifier.
    Description[] descriptions = descriptionXml.readDescriptions(root);
    if (descriptions.length != 0) {
      info.setDescription(descriptions[0]);
    }
    dataset.setIdentifier(info);
    return dataset;
  }

  /**
   * Look up the dataset type for string dataset format.
   * @param typeName of type
   * @return the registered class
   */
  public final Class getDatasetClass(String typeName) {
    // Trimmed and upper-cased so the lookup ignores case and surrounding spaces; the written type
    // attribute comes from getTypeName, for example HISTOGRAM-SERIES.
    typeName = typeName.trim().toUpperCase();
    boolean matches = typeName.contains(typeName);
    if (!matches) {
      throw new IllegalArgumentException(
          "Dataset type '" + typeName + "' is not supported."
      );
    }
    // A type with no registered class gives null here and fails below.
    Class foundClass = (Class) getTypeClasses().get(typeName);
    if (foundClass == null) {
      throw new IllegalArgumentException(
          "The dataset type '" + typeName + "' is not registred."
      );
    }
    return foundClass;
  }

  /** @inheritDoc */
  @Override
  public final synchronized Clip readIdentifier(InputStream stream) {
    return new XmlReader().parseDataset(stream);
  }

  /** @inheritDoc */
  @Override
  public final DatasetContainer readChartLayout(
      InputStream stream
  ) throws IOException, IllegalAccessException, InstantiationException,
      ParserConfigurationException, SAXException {
    return parseDataset(stream);
  }

  /** @inheritDoc */
  @Override
  public final void writeChartLayout(
      DatasetContainer container,
      OutputStream stream
  )
      throws IOException, ParserConfigurationException {
    // Any container that is not a TableSource fails this cast with a ClassCastException.
    writeDataset((TableSource) container, stream);
  }

}
