/*
 * Stand-in for oracle.toplink.tools.ejbjar.RelationshipRoleSource (the persistence runtime, not
 * available here): the entity (<relationship-role-source>) a relationship role starts from, by its
 * ejb name; empty until it is set.
 */
package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RelationshipRoleSource extends DomObject {

	private String ejbName = "";

	public RelationshipRoleSource() {
		super();
	}

	@Override
	public void loadFromElement(Element element) {
		String name = optionalTextFromElement(element, "ejb-name");
		this.ejbName = (name == null) ? "" : name;
	}

	@Override
	public Element toElement(Document document) {
		Element element = document.createElement("relationship-role-source");
		addText(document, element, "ejb-name", this.ejbName);
		return element;
	}

	public String getEjbName() { return this.ejbName; }
	public void setEjbName(String ejbName) { this.ejbName = ejbName; }
}
