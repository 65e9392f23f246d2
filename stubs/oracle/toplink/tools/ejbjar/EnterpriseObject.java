/*
 * Stand-in for oracle.toplink.tools.ejbjar.EnterpriseObject (the persistence runtime, not available
 * here): an enterprise bean of an ejb-jar.xml (entity, session or message driven) with its names and
 * interfaces; a bean other than an entity is written back as it was read.
 */
package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EnterpriseObject extends DomObject {

	private String ejbName;
	private String home;
	private String remote;
	private String localHome;
	private String local;
	private String ejbClass;

	/** the element read, written back for a bean this model does not cover */
	private Element sourceElement;

	public EnterpriseObject() {
		super();
	}

	@Override
	public void loadFromElement(Element element) {
		this.sourceElement = element;
		this.ejbName = optionalTextFromElement(element, "ejb-name");
		this.home = optionalTextFromElement(element, "home");
		this.remote = optionalTextFromElement(element, "remote");
		this.localHome = optionalTextFromElement(element, "local-home");
		this.local = optionalTextFromElement(element, "local");
		this.ejbClass = optionalTextFromElement(element, "ejb-class");
	}

	@Override
	public Element toElement(Document document) {
		return (Element) document.importNode(this.sourceElement, true);
	}

	/** Adds the names and interfaces, in the order of ejb-jar.xml, to the bean's element. */
	protected void addNames(Document document, Element element) {
		addText(document, element, "ejb-name", this.ejbName);
		addText(document, element, "home", this.home);
		addText(document, element, "remote", this.remote);
		addText(document, element, "local-home", this.localHome);
		addText(document, element, "local", this.local);
		addText(document, element, "ejb-class", this.ejbClass);
	}

	public String getEjbName() { return this.ejbName; }
	public void setEjbName(String ejbName) { this.ejbName = ejbName; }
	public String getHome() { return this.home; }
	public void setHome(String home) { this.home = home; }
	public String getRemoteHome() { return this.home; }
	public String getRemote() { return this.remote; }
	public void setRemote(String remote) { this.remote = remote; }
	public String getLocalHome() { return this.localHome; }
	public void setLocalHome(String localHome) { this.localHome = localHome; }
	public String getLocal() { return this.local; }
	public void setLocal(String local) { this.local = local; }
	public String getEjbClass() { return this.ejbClass; }
	public void setEjbClass(String ejbClass) { this.ejbClass = ejbClass; }
}
