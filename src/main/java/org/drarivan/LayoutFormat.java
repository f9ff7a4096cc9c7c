package org.drarivan;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Reads and writes the items of a store, one item a file.
 */
public interface LayoutFormat {
	/**
	 * Reads only the identifier of the item.
	 */
	public Clip readIdentifier(InputStream stream) throws IOException;

	public DatasetContainer readChartLayout(InputStream stream) throws IOException, IllegalAccessException, InstantiationException, ParserConfigurationException, SAXException;

	public void writeChartLayout(DatasetContainer container, OutputStream stream) throws IOException, ParserConfigurationException;
}
