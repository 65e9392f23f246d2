/*
 * Stand-in for oracle.xml.parser.schema.XSDBuilder (the maker's XML parser, not available here):
 * reads an XML schema with the JDK's parsers: the schema document through a DOMParser (kept in the
 * field "domParser", which callers read) and the schema itself through javax.xml.validation, so that
 * a schema in error fails the build.
 */
package oracle.xml.parser.schema;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.validation.SchemaFactory;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLError;

import org.w3c.dom.ls.LSInput;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XSDBuilder {

	private final DOMParser domParser = new DOMParser();

	private XMLError error = new XMLError();

	private EntityResolver entityResolver;

	public XSDBuilder() {
		super();
	}

	public void setError(XMLError error) {
		this.error = error;
	}

	public void setEntityResolver(EntityResolver entityResolver) {
		this.entityResolver = entityResolver;
	}

	/** Reads the schema at the URL, with its includes and imports. */
	public void build(URL url) throws XSDException {
		try {
			this.domParser.setErrorHandler(this.error);
			this.domParser.setEntityResolver(this.entityResolver);
			this.domParser.parse(url);

			SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			factory.setErrorHandler(this.error);
			if (this.entityResolver != null) {
				factory.setResourceResolver((type, namespaceURI, publicId, systemId, baseURI) -> resolve(publicId, systemId, baseURI));
			}
			factory.newSchema(url);
		} catch (SAXException | IOException e) {
			throw new XSDException(e.getMessage() + " " + url, e);
		}
	}

	/** The entity resolver's answer for an include or import, or null to let the parser read it. */
	private LSInput resolve(String publicId, String systemId, String baseURI) {
		String location = systemId;
		try {
			if (systemId != null && baseURI != null) {
				location = new URL(new URL(baseURI), systemId).toExternalForm();
			}
			InputSource source = this.entityResolver.resolveEntity(publicId, location);
			return (source == null) ? null : new Input(source, publicId, location, baseURI);
		} catch (SAXException | IOException e) {
			return null;
		}
	}

	/** An input source of the entity resolver as the JDK's schema reader takes it. */
	private static class Input implements LSInput {
		private final InputSource source;
		private final String publicId;
		private final String systemId;
		private final String baseURI;

		Input(InputSource source, String publicId, String systemId, String baseURI) {
			this.source = source;
			this.publicId = publicId;
			this.systemId = (source.getSystemId() != null) ? source.getSystemId() : systemId;
			this.baseURI = baseURI;
		}

		public Reader getCharacterStream() { return this.source.getCharacterStream(); }
		public void setCharacterStream(Reader characterStream) { this.source.setCharacterStream(characterStream); }
		public InputStream getByteStream() { return this.source.getByteStream(); }
		public void setByteStream(InputStream byteStream) { this.source.setByteStream(byteStream); }
		public String getStringData() { return null; }
		public void setStringData(String stringData) { /* the source holds streams only */ }
		public String getSystemId() { return this.systemId; }
		public void setSystemId(String systemId) { /* fixed by the source */ }
		public String getPublicId() { return this.publicId; }
		public void setPublicId(String publicId) { /* fixed by the source */ }
		public String getBaseURI() { return this.baseURI; }
		public void setBaseURI(String baseURI) { /* fixed by the source */ }
		public String getEncoding() { return this.source.getEncoding(); }
		public void setEncoding(String encoding) { this.source.setEncoding(encoding); }
		public boolean getCertifiedText() { return false; }
		public void setCertifiedText(boolean certifiedText) { /* never certified */ }
	}
}
