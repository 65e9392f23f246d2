/*
 * Root wrapper for a sessions XML document held in an XmlModel. It has no parent form, and its
 * element is the document's root element. It creates the root inside a model transaction, inserts
 * typed session children at given indexes, and builds a wrapper for each session child according
 * to its type attribute. Subclasses choose which deployment platform is reported, depending on
 * whether the root element carries this form's element name.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.toplink.workbench.addin.mappings.spi.AbstractExternalForm;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalServerSession;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSession;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessionBroker;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessions;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressWarnings("nls")
abstract class JDeveloperSessions extends AbstractExternalForm
                               implements ExternalSessions {

	private XmlModel xmlModel;

	static final String VERSION = "version";

	JDeveloperSessions(XmlModel xmlModel) {
		// A null parent marks the top of the wrapper tree; getElement returns the document root
		// instead of looking through a parent.
		super(null);
		this.xmlModel = xmlModel;
	}

	public final ExternalDatabaseSession addDatabaseSession(int index) {
		JDeveloperDatabaseSession session = new JDeveloperDatabaseSession(this, index);
		session.addSelf();
		return session;
	}

	@Override
	protected Element addSelf(String elementName) {
		// The root has no ordered siblings to respect, so an empty order list is passed.
		return addSelf(elementName, Collections.<String>emptyList());
	}

	@Override
	protected Element addSelf(String elementName, List<String> elementNamesOrder) {
		// If the commit fails, the transaction is rolled back and null is returned instead of the
		// element.
		xmlModel.startTransaction(String.format("Create root element: %s", elementName));
		try {
			Document document = getDocument();
			Element  element  = document.createElement(elementName);
			// A new root always carries the current build version and declares the xsd and xsi
			// namespace prefixes.
			element.setAttribute(VERSION,    getBuildVersion());
			DomUtils.addXmlns(element, "xsd", "http://www.w3.org/2001/XMLSchema");
			DomUtils.addXmlns(element, "xsi", "http://www.w3.org/2001/XMLSchema-instance");
			document.appendChild(element);
			xmlModel.commitTransaction();
			return element;
		}
		catch (XmlCommitException xce) {
			xmlModel.rollbackTransaction();
			return null;
		}
	}

	public final ExternalServerSession addServerSession(int index) {
		JDeveloperServerSession session = new JDeveloperServerSession(this, index);
		session.addSelf();
		return session;
	}

	public final ExternalSessionBroker addSessionBroker(int index) {
		JDeveloperSessionBroker session = new JDeveloperSessionBroker(this, index);
		session.addSelf();
		return session;
	}

	private final ExternalSession buildSession(Element element, int index) {
		String type = getAttributeNS(element, "type");

		if ("database-session".equals(type))
			return new JDeveloperDatabaseSession(this, index);

		if ("server-session".equals(type))
			return new JDeveloperServerSession(this, index);

		if ("session-broker".equals(type))
			return new JDeveloperSessionBroker(this, index);

		// A missing or unrecognised type attribute gives an unknown-session wrapper, so this
		// method never returns null.
		return new JDeveloperUnknownSession(this, index);
	}

	abstract DeploymentPlatform deploymentPlatform();

	public final void deploymentPlatformChanged(Element element) {
		// Renames the given element to this form's element name and refreshes its version to the
		// current build version.
		setElementName(element, getElementName());
		setAttribute(element, VERSION, getBuildVersion());
	}

	public final DeploymentPlatform getDeploymentPlatform() {
		// NOTE: get the document node rather than the first element node
		Element element = getChild(getDocument(), getElementName());
		// When the document's root child has this form's name, the subclass's own platform is
		// reported; otherwise the alternative one is.
		if (element != null) {
			return deploymentPlatform();
		}
		return otherDeploymentPlatform();
	}

	@Override
	public final Element getElement() {
		return getRootElement();
	}

	public final URL getLocation() {
		return xmlModel.getContext().getURL();
	}

	public final ExternalSession getSession(int index) {
		// Returns null for an index with no session child; otherwise returns a new wrapper bound
		// to that index.
		Element element = getChild("session", index);
		if (element == null) {
			return null;
		}
		return buildSession(element, index);
	}

	public final String getVersion() {
		return getAttribute(VERSION);
	}

	public final XmlModel getXmlModel() {
		return xmlModel;
	}

	abstract DeploymentPlatform otherDeploymentPlatform();

	public final void removeSession(int index) {
		// Sessions after this index move down one position, so wrappers held for them must be
		// rebuilt.
		removeChild("session", index);
	}

	public final ListIterator<ExternalSession> sessions() {
		List<ExternalSession> sessions = new ArrayList<ExternalSession>();
		List<Element> elements = getChildren("session");
		// Walks backwards and inserts each wrapper at the front, so the result is in document
		// order. For example, with three sessions, indexes 2, 1, 0 are visited and the list ends
		// as [0, 1, 2].
		for (int index = elements.size(); --index >= 0; ) {
			Element element = elements.get(index);
			ExternalSession externalSession = buildSession(element, index);
			if (externalSession != null) {
				sessions.add(0, externalSession);
			}
		}
		return sessions.listIterator();
	}

	public final int sessionsSize() {
		return getChildrenSize("session");
	}

	public final void setVersion(String version) {
		setAttribute(VERSION, version);
	}
}
