/*
 * Reads a layout's identifier without building a DOM, using a SAX parse that IdSaxHandler stops at
 * the Layout element; the result is null if no such element is seen.
 */
package org.drarivan;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class LayoutIdParser {
	public synchronized Clip parseIdentifier(InputStream stream) {
	   IdSaxHandler handler = new IdSaxHandler();
	   parse(stream, handler);
	   return handler.identifier;
	}

	// parses until the handler throws "STOP".
	static void parse(InputStream stream, DefaultHandler handler) {
	   SAXParserFactory factory = SAXParserFactory.newInstance();
	   SAXParser saxParser;
	   try {
	      // External entities and external DTD loading are turned off, so parsing reads nothing
	      // beyond the given stream.
	      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	      saxParser = factory.newSAXParser();
	      try {
	      	saxParser.parse(new InputSource(stream), handler);
	      } catch (SAXException e) {
	      	// The STOP exception marks a deliberate early end and is swallowed; any other SAX
	      	// error is rethrown.
	      	if (!e.getMessage().equals("STOP")) {
	      		throw e;
	      	}
	      }
	   } catch (Throwable e) {
	      // rethrow always throws, so this throw is never reached.
	      throw LayoutIdParser.<RuntimeException>rethrow(e);
	   }
	}

	// rethrows any exception unchanged, without wrapping checked ones.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	   throw (T) thrown;
	}
}
