package oracle.ide.xml;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import oracle.ide.net.URLFileSystem;

/**
 * Stand-in for the IDE host's XML utilities: reads an XML document's root element with the JDK's
 * SAX parser, stopping at the root.
 */
public final class XMLUtil {

	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private XMLUtil() {
		super();
	}

	private static final class RootFound extends SAXException {
		final StartElementPacket packet;

		RootFound(StartElementPacket packet) {
			super("root found");
			this.packet = packet;
		}
	}

	/**
	 * The root element of the XML document at the URL; null when the document isn't well-formed
	 * XML up to its root.
	 */
	public static StartElementPacket getXMLRootElement(URL url) throws FileNotFoundException {
		if (!URLFileSystem.exists(url)) {
			throw new FileNotFoundException(String.valueOf(url));
		}
		try (InputStream in = URLFileSystem.openInputStream(url)) {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			DefaultHandler handler = new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
					String location = attributes.getValue(XSI, "schemaLocation");
					if (location == null) {
						location = attributes.getValue(XSI, "noNamespaceSchemaLocation");
					}
					throw new RootFound(new StartElementPacket(localName, (uri.length() == 0) ? null : uri, location));
				}

				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// no external DTD is fetched to find the root
					return new InputSource(new java.io.StringReader(""));
				}
			};
			InputSource source = new InputSource(in);
			source.setSystemId(url.toExternalForm());
			parser.parse(source, handler);
			return null;
		}
		catch (RootFound found) {
			return found.packet;
		}
		catch (FileNotFoundException e) {
			throw e;
		}
		catch (IOException | SAXException | ParserConfigurationException e) {
			return null;
		}
	}
}
