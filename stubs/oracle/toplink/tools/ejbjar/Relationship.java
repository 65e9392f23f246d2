/*
 * Stand-in for oracle.toplink.tools.ejbjar.Relationship (the persistence runtime, not available
 * here): a relationship (<ejb-relation>) between two entities of an ejb-jar.xml, with its two roles.
 */
package oracle.toplink.tools.ejbjar;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Relationship extends DomObject {

	private String description;
	private String relationshipName;
	private RelationshipRole role1 = new RelationshipRole();
	private RelationshipRole role2 = new RelationshipRole();

	public Relationship() {
		super();
	}

	@Override
	public void loadFromElement(Element element) {
		this.description = optionalTextFromElement(element, "description");
		this.relationshipName = optionalTextFromElement(element, "ejb-relation-name");
		List<RelationshipRole> roles = optionalObjectsFromElement(element, "ejb-relationship-role", new RelationshipRole(), true);
		this.role1 = (roles.size() > 0) ? roles.get(0) : new RelationshipRole();
		this.role2 = (roles.size() > 1) ? roles.get(1) : new RelationshipRole();
	}

	@Override
	public Element toElement(Document document) {
		Element element = document.createElement("ejb-relation");
		addText(document, element, "description", this.description);
		addText(document, element, "ejb-relation-name", this.relationshipName);
		addObject(document, element, this.role1);
		addObject(document, element, this.role2);
		return element;
	}

	public String getRelationshipName() { return this.relationshipName; }
	public void setRelationshipName(String relationshipName) { this.relationshipName = relationshipName; }
	public RelationshipRole getRole1() { return this.role1; }
	public RelationshipRole getRole2() { return this.role2; }

	/** Whether either role starts from the entity of the ejb name. */
	public boolean hasRoleForEntityNamed(String ejbName) {
		return ejbName.equals(this.role1.getRelationshipRoleSource().getEjbName())
			|| ejbName.equals(this.role2.getRelationshipRoleSource().getEjbName());
	}

	/** One role has multiplicity "One" and the other "Many". */
	public boolean isOneToMany() {
		String m1 = this.role1.getMultiplicity();
		String m2 = this.role2.getMultiplicity();
		return ("One".equals(m1) && "Many".equals(m2)) || ("Many".equals(m1) && "One".equals(m2));
	}
}
