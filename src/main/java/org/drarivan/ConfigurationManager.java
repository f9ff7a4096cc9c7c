/*
 * Keeps one process-wide configuration that is read lazily from an XML file named drarivan.cfg in
 * the application directory and written back on request. getConfiguration parses the file once and
 * caches the result; saveConfiguration serializes that same cached object through
 * ParameterXmlCodec. Both methods are synchronized on the class, so a load and a save never
 * interleave. Both report failures through ErrorDialog instead of throwing.
 */
package org.drarivan;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ConfigurationManager {

    private static File configFile;
    /**
     * Stays null until the first getConfiguration call; after that every caller receives the same
     * instance, and that instance is what saveConfiguration writes.
     */
    private static Attributes2 cachedConfiguration = null;
	private static ParameterXmlCodec configurationSerializer = new ParameterXmlCodec();
    
    static {
        configFile = new File(AppConfig.findAppDirectory() + File.separatorChar + "drarivan.cfg");
    }
    
    /**
     * Returns the full configuration, loading it from the configuration file on first use.
     */
    public synchronized static Attributes2 getConfiguration() {
        if (cachedConfiguration == null) {
            if (configFile.exists()) {
                try {
                    DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
                    // The configuration file needs no external entities or DTDs
                    docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    docFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
                    Document doc = docBuilder.parse(new FileInputStream(configFile));
                    Element rootElement = doc.getDocumentElement();

                    // Only the first parameter set read from the root element is used.
                    cachedConfiguration = configurationSerializer.readParameters(rootElement)[0];
                } catch (Exception e) {
                    ErrorDialog.showError(e, "Unable to load configurations");
                    // The empty fallback is cached like a loaded one, so a later saveConfiguration
                    // writes that empty set over the file.
                    cachedConfiguration = new Attributes2();
                }
            } else {
                cachedConfiguration = new Attributes2();
            }
        }

        return cachedConfiguration;
    }

    public synchronized static void saveConfiguration() {
        try {
            Attributes2 configuration = getConfiguration();
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            // The root element is named Configurations, and the file is replaced completely on
            // each save.
            Element rootElement = (Element) doc.appendChild(doc.createElement("Configurations"));
            configurationSerializer.writeParameters(rootElement, configuration);

            try (FileOutputStream out = new FileOutputStream(configFile)) {
                XmlUtil.write(doc, out, "UTF-8", null);
            }
        } catch (Exception e) {
            ErrorDialog.showError(e, "Unable to save configurations");
        }
    }

}
