/*
 * Loads an XML schema document from its location URL into a model node. The node keeps the
 * schema's name, its location, its target namespace and the attribute declarations found directly
 * under the schema root. The name and location are fixed at construction. reload is what fills in
 * the namespace and the attributes, so it must run before those mean anything, as it does when the
 * repository creates a schema.
 */
package oracle.toplink.workbench.mappingsmodel.schema;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.utility.node.Node;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * An XML schema of an OX project, read from its URL: its name, its target
 * namespace and the attributes it declares at its top level.
 */
public final class MWXmlSchema extends MWModel {

	private final String name;
	private final String schemaLocation;
	private volatile String targetNamespace;
	private List<MWAttributeDeclaration> attributes;


	MWXmlSchema(MWXmlSchemaRepository repository, String name, String schemaLocation) {
		super(repository);
		this.name = name;
		this.schemaLocation = schemaLocation;
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		this.attributes = new ArrayList<MWAttributeDeclaration>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.addAll(this.attributes);
	}

	public String getName() {
		return this.name;
	}

	public String getSchemaLocation() {
		return this.schemaLocation;
	}

	public String getTargetNamespace() {
		return this.targetNamespace;
	}

	public Iterator<MWAttributeDeclaration> attributes() {
		return new ArrayList<MWAttributeDeclaration>(this.attributes).iterator();
	}

	/**
	 * Read the schema document; a document that is no XML schema is an error.
	 */
	void reload() throws IOException, SAXException, ParserConfigurationException {
		// Namespace awareness is needed for the checks on the root's namespace and local name.
		// External entities and external DTD loading are turned off so the parser does not fetch
		// them.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document document;
		// The stream is closed in the finally block even when parsing fails.
		InputStream stream = new URL(this.schemaLocation).openStream();
		try {
			document = factory.newDocumentBuilder().parse(stream);
		} finally {
			stream.close();
		}
		Element root = document.getDocumentElement();
		// The root must have both the schema namespace and the local name schema. This check runs
		// before any field changes, so a failed reload leaves the previous namespace and
		// attributes as they were.
		if ( ! XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(root.getNamespaceURI()) || ! "schema".equals(root.getLocalName())) {
			throw new SAXException("not an XML schema: " + this.schemaLocation);
		}
		// Per DOM, a missing attribute reads as an empty string, not null.
		this.targetNamespace = root.getAttribute("targetNamespace");
		this.attributes.clear();
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			// Only direct children of the root are scanned, so attributes declared inside types or
			// elements are not collected. A use value counts as required only when it is exactly
			// "required".
			if ((children.item(i) instanceof Element) && "attribute".equals(children.item(i).getLocalName())) {
				Element attribute = (Element) children.item(i);
				this.attributes.add(new MWAttributeDeclaration(this, attribute.getAttribute("name"), attribute.getAttribute("type"), "required".equals(attribute.getAttribute("use"))));
			}
		}
		this.fireCollectionChanged("attributes");
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.name);
	}

}
