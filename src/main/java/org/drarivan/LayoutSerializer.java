/*
 * Saves and loads a ChartLayout as an XML document whose Layout root carries the layout's id,
 * group, description and theme name. The chart content is written and read by the ChartXmlCodec
 * given at construction. Loading parses the whole document, takes the first chart, applies the
 * named theme if the theme store has it, and then binds indicators to their source datasets
 * through ChartLayoutXml.initializeIndicators. readIdentifier instead runs the SAX-based
 * LayoutIdParser, which stops at the root. Static helpers register proxy settings as configuration
 * defaults and copy them into the system properties.
 */
package org.drarivan;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Writes and reads chart layouts to a variety of streams.
 *
 */
public class LayoutSerializer implements LayoutFormat {
	public LayoutSerializer(ChartXmlCodec codec) {
		this.xmlWriter = codec;
	}

	// write a layout definition to the steam.
	private synchronized void writeLayout(ChartLayout layout, OutputStream stream) throws IOException, ParserConfigurationException {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document doc = builder.newDocument();
		Element charts = (Element) doc.appendChild(doc.createElement("Layout"));
		ThemeSource theme = layout.getChart().getTheme();
		charts.setAttribute("id", layout.getIdentifier().getId());
		charts.setAttribute("group", layout.getIdentifier().getGroup());
		charts.setAttribute("description", layout.getIdentifier().getDescriptionText());
		// A chart without a theme is saved with an empty name, which readLayout skips.
		charts.setAttribute("theme", theme == null ? "" : theme.getName());
		// write the charts themselves.
		xmlWriter.writeCharts(charts, layout.getChart());
		// write the document to the stream.
		XmlUtil.write(doc, stream, "UTF-8", null);
	}

	// returns a layout built from the first chart in the list.
	private synchronized ChartLayout readLayout(InputStream stream) throws IOException, IllegalAccessException, InstantiationException, ParserConfigurationException, SAXException {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // As in LayoutIdParser, external entities and external DTDs are not loaded.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      Document doc = builder.parse(new InputSource(stream));
      Element element = doc.getDocumentElement();
      String id = element.getAttribute("id");
      String group = element.getAttribute("group");
      String description = element.getAttribute("description");
      String themeName = element.getAttribute("theme");
		Chart chart;
		Clip identifier = new Clip(id, group, description);
		Chart[] cataloguedCharts =  xmlWriter.readCharts(element);
		// Only the first chart read is kept; any others in the document are ignored.
		chart = cataloguedCharts[0];
		try {
			if (themeName != null && !themeName.isEmpty()) {
				// The theme name serves as both the id and the group of the lookup. Any failure
				// while resolving it is printed, and loading carries on without applying a theme.
				ThemeSource theme = (ThemeSource) Repository.getThemeStore().lookup(themeName, themeName);
				if (theme != null) {
					chart.setTheme(theme);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs after readCharts so that every indicator rebuilt by ChartLayoutXml exists and
		// can be matched to a dataset in this chart.
		ChartLayoutXml.initializeIndicators(chart); // initialize the indicators
		return new ChartLayout(identifier, chart);
	}

	@Override
	public final synchronized Clip readIdentifier(InputStream stream) {
		LayoutIdParser parser = new LayoutIdParser();
		return parser.parseIdentifier(stream);
	}

	@Override
	public final DatasetContainer readChartLayout(InputStream stream) throws IOException, IllegalAccessException, InstantiationException, ParserConfigurationException, SAXException {
		return this.readLayout(stream);
	}

	@Override
	public final void writeChartLayout(DatasetContainer container, OutputStream output) throws IOException, ParserConfigurationException {
		// The container has to be a ChartLayout; any other type fails the cast.
		this.writeLayout((ChartLayout) container, output);
	}

	/**
	 * Adds the attribute to the configuration only if its name is not present yet, and returns the
	 * stored entry, so values already saved win over these defaults.
	 */
	private static AttributeValue register(AttributeValue attribute) {
		Attributes2 config = ConfigurationManager.getConfiguration();
		AttributeValue existing = config.get(attribute.getName());
		if (existing == null) {
			config.put(attribute.getName(), existing = attribute);
		}
		return existing;		
	}
	public static AttributeValue[] getProxySettings() {
		// The order is fixed, because applyProxySettings reads these entries by index 0 to 10.
		return new AttributeValue[] {
			register(new AttributeValue(ValueTypeRegistry.booleanType, "Enable Http Proxy", false)),
			register(new AttributeValue(ValueTypeRegistry.stringType, "Http Proxy Host", "")),
			register(new AttributeValue(ValueTypeRegistry.stringType, "Http Proxy Port", "")),
			register(new AttributeValue(ValueTypeRegistry.stringType, "Http Proxy User", "")),
			register(new AttributeValue(ValueTypeRegistry.stringType, "Http Proxy Password", "")),
			register(new AttributeValue(ValueTypeRegistry.stringType, "SSL Proxy Host", "")),
			register(new AttributeValue(ValueTypeRegistry.stringType, "SSL Proxy Port", "")),
			register(new AttributeValue(ValueTypeRegistry.stringType, "SOCKS Proxy Host", "")),
			register(new AttributeValue(ValueTypeRegistry.stringType, "SOCKS Proxy Port", "")),
			register(new AttributeValue(ValueTypeRegistry.stringType, "FTP Proxy Host", "")),
			register(new AttributeValue(ValueTypeRegistry.stringType, "FTP Proxy Port", ""))
		};
	}
	// apply the proxy settings to the system properties and save.
	public static void applyProxySettings() {
		AttributeValue[] proxySettingArr = getProxySettings();
		Properties props = System.getProperties();
		// The enable flag only blanks the HTTP host and port; the user, password and the HTTPS,
		// SOCKS and FTP entries are copied whatever the flag. Example: with the flag false and
		// host h, http.proxyHost becomes empty while https.proxyHost keeps its setting.
		boolean httpProxy = Boolean.parseBoolean(proxySettingArr[0].getValue().toString());
	  	// proxySet receives the flag's text, true or false.
	  	props.put("proxySet", proxySettingArr[0].getValue().toString());
		props.put("http.proxyHost", httpProxy ? proxySettingArr[1].getValue().toString() : "");
		props.put("http.proxyPort", httpProxy ? proxySettingArr[2].getValue().toString() : "");		
		props.put("http.proxyUser", proxySettingArr[3].getValue().toString());		
		props.put("http.proxyPassword", proxySettingArr[4].getValue().toString());

		props.put("https.proxyHost", proxySettingArr[5].getValue().toString());
		props.put("https.proxyPort", proxySettingArr[6].getValue().toString());

		props.put("socksProxyHost", proxySettingArr[7].getValue().toString());
		props.put("socksProxyPort", proxySettingArr[8].getValue().toString());	
		
		props.put("ftp.proxyHost", proxySettingArr[9].getValue().toString());
		props.put("ftp.proxyPort", proxySettingArr[10].getValue().toString());	
		// Saving also persists any defaults that getProxySettings has just registered.
		ConfigurationManager.saveConfiguration();  		  		
	}
	
   public LayoutSerializer() {
   }

	private ChartXmlCodec xmlWriter = null;
}
