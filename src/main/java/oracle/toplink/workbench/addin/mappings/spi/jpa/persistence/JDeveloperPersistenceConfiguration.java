package oracle.toplink.workbench.addin.mappings.spi.jpa.persistence;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import javax.xml.XMLConstants;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceUnit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * JDeveloper implementation of {@link ExternalPersistenceConfiguration}.
 * <p>
 * <b>Here's an example of persistence.xml</b>
 * <pre><code>
<persistence version="1.0"
             xmlns="http://java.sun.com/xml/ns/persistence"
             xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
             xsi:schemaLocation="http://java.sun.com/xml/ns/persistence
                                 http://java.sun.com/xml/ns/persistence/persistence_1_0.xsd">
  <persistence-unit name="hr" transaction-type="JTA">
    <description>HR test persistence unit</description>
    <provider>oracle.toplink.essentials.PersistenceProvider</provider>
    <jta-data-source>jdbc/JPA</jta-data-source>
  </persistence-unit>
</persistence>
 * </code></pre>
 * </p>
 *
 */
@SuppressWarnings("nls")
final class JDeveloperPersistenceConfiguration
	extends AbstractExternalForm
	implements ExternalPersistenceConfiguration
{
	/**
	 * The underlying JDeveloper XML model.
	 */
	private XmlModel xmlModel;

	/**
	 * The namespace URI for a <code>persistence.xml</code> file. Acts as a
	 * default namespace for the persistence element and its children, which
	 * do not have a <code>xmlns</code> prefix.
	 */
	static final String NAMESPACE_URI = "http://java.sun.com/xml/ns/persistence";

	/**
	 * The root element in a <code>persistence.xml</code>.
	 */
    static final String PERSISTENCE = "persistence";

    /**
     * The location of the XML Schema used to define a <code>persistence.xml</code>.
     */
    private static final String PERSISTENCE_XSD_URI = "http://java.sun.com/xml/ns/persistence/persistence_1_0.xsd";

    /**
     * The version of a <code>persistence.xml</code>.
     */
    static final String VERSION = "version";

	/**
	 * Creates a new <code>JDeveloperPersistenceConfiguration</code>.
	 *
	 * @param xmlModel The underlying JDeveloper XML model
	 */
	JDeveloperPersistenceConfiguration(XmlModel xmlModel) {
		// The root element has no parent form, so null is passed; the element itself is found
		// through the XML model's document instead.
		super(null);
		this.xmlModel = xmlModel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addPersistenceUnit(int index, String name) {
		JDeveloperPersistenceUnit persistenceUnit = buildPersistenceUnit(index);
		persistenceUnit.addSelf();
		persistenceUnit.setName(name);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Element addSelf(String elementName) {
		return addSelf(elementName, Collections.<String>emptyList());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Element addSelf(String elementName, List<String> elementNamesOrder) {

		// Every DOM change below belongs to one model transaction, so either the whole root
		// element with its namespace, schema and version attributes appears, or none of it does.
		xmlModel.startTransaction(String.format("Create root element: %s", elementName));

		try {
			Document document = getDocument();
			Element element = document.createElementNS(NAMESPACE_URI, elementName);
			// The default namespace is declared explicitly so that the persistence element and its
			// children are written without a prefix.
			element.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns", NAMESPACE_URI);
			DomUtils.addXmlns(element, "xsi", XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI);
			// The qualified name carries the xsi prefix declared on the line above; the value
			// pairs the namespace with its schema file.
			element.setAttributeNS(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "xsi:schemaLocation", buildSchemaLocation());
			element.setAttribute(VERSION, getBuildVersion());
			// The element is appended to the document only after its attributes are set, so the
			// document never holds a partly built root.
			document.appendChild(element);

			xmlModel.commitTransaction();
			return element;
		}
		catch (XmlCommitException e) {
			// On a failed commit the transaction is rolled back and null is returned, so callers
			// must be ready for a null element.
			xmlModel.rollbackTransaction();
			return null;
		}
	}

	/**
	 * Builds a persistence-unit <code>ExternalFormNode</code> wrapping an JDeveloper implemenation.
	 *
	 * @param index The persistence-unit element index
	 * @return A new <code>JDeveloperPersistenceUnit</code>
	 */
	private JDeveloperPersistenceUnit buildPersistenceUnit(int index) {
		return new JDeveloperPersistenceUnit(this, index);
	}

	/**
	 * Builds the location to the schema for this external form.
	 *
	 * @return the location of the corresponding schema
	 */
	private String buildSchemaLocation() {
		// The capacity is the two URIs plus one for the separating space, so the builder never has
		// to grow.
		StringBuilder sb = new StringBuilder(
			NAMESPACE_URI.length() +
			PERSISTENCE_XSD_URI.length() + 1
		);
		sb.append(NAMESPACE_URI);
		sb.append(" ");
		sb.append(PERSISTENCE_XSD_URI);
		return sb.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getBuildVersion() {
		// The version is fixed to match the 1.0 schema named in the schema location.
		return "1.0";  // Hard-coded for version of the XSD
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Element getElement() {
		return getRootElement();
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getElementName() {
		return PERSISTENCE;
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
	public URL getLocation() {
		return xmlModel.getContext().getURL();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExternalPersistenceUnit getPersistenceUnit(int index) {
		Element element = getChild(JDeveloperPersistenceUnit.PERSISTENCE_UNIT, index);
		// A wrapper is built only when the element already exists at that index, so an index
		// outside the range yields null rather than a dangling form.
		return (element == null) ? null : buildPersistenceUnit(index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getVersion() {
		return getAttribute(VERSION);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public XmlModel getXmlModel() {
		return xmlModel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ListIterator<ExternalPersistenceUnit> persistenceUnits() {
		int count = getChildrenSize(JDeveloperPersistenceUnit.PERSISTENCE_UNIT);
		List<ExternalPersistenceUnit> persistenceUnits = new ArrayList<ExternalPersistenceUnit>(count);
		// The loop counts down and inserts at the front, so the list still ends in document order:
		// with 3 units, indices 2, 1, 0 are inserted and the list reads 0, 1, 2.
		for (int index = count; --index >= 0; ) {
			ExternalPersistenceUnit persistenceUnit = buildPersistenceUnit(index);
			persistenceUnits.add(0, persistenceUnit);
		}
		return persistenceUnits.listIterator();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int persistenceUnitsSize() {
		return getChildrenSize(JDeveloperPersistenceUnit.PERSISTENCE_UNIT);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removePersistenceUnit(int index) {
		// The wrapper only holds an index, so removing at an index shifts every later unit down by
		// one, and wrappers built earlier then point at different elements.
		JDeveloperPersistenceUnit persistenceUnit = buildPersistenceUnit(index);
		persistenceUnit.removeSelf();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setVersion(String version) {
		setAttribute(VERSION, version);
	}
}
