/*
 * Stand-in for oracle.toplink.tools.ejbjar.RelationshipRole (the persistence runtime, not available
 * here): one side (<ejb-relationship-role>) of a relationship in an ejb-jar.xml; its multiplicity is
 * the shared string "One" or "Many", so that it can be compared by identity.
 */
package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RelationshipRole extends DomObject {

	private String description;
	private String roleName;
	private String multiplicity;
	private boolean cascadeDelete;
	private RelationshipRoleSource relationshipRoleSource = new RelationshipRoleSource();
	private CmrField cmrField;

	public RelationshipRole() {
		super();
	}

	@Override
	public void loadFromElement(Element element) {
		this.description = optionalTextFromElement(element, "description");
		this.roleName = optionalTextFromElement(element, "ejb-relationship-role-name");
		this.multiplicity = shared(optionalTextFromElement(element, "multiplicity"));
		this.cascadeDelete = !elementsNamed(element, "cascade-delete", true).isEmpty();
		RelationshipRoleSource source = optionalObjectFromElement(element, "relationship-role-source", new RelationshipRoleSource(), true);
		this.relationshipRoleSource = (source == null) ? new RelationshipRoleSource() : source;
		this.cmrField = optionalObjectFromElement(element, "cmr-field", new CmrField(), true);
	}

	@Override
	public Element toElement(Document document) {
		Element element = document.createElement("ejb-relationship-role");
		addText(document, element, "description", this.description);
		addText(document, element, "ejb-relationship-role-name", this.roleName);
		addText(document, element, "multiplicity", this.multiplicity);
		if (this.cascadeDelete) {
			element.appendChild(document.createElement("cascade-delete"));
		}
		addObject(document, element, this.relationshipRoleSource);
		addObject(document, element, this.cmrField);
		return element;
	}

	public String getRoleName() { return this.roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getMultiplicity() { return this.multiplicity; }
	public void setMultiplicity(String multiplicity) { this.multiplicity = shared(multiplicity); }
	public boolean getCascadeDelete() { return this.cascadeDelete; }
	public void setCascadeDelete(boolean cascadeDelete) { this.cascadeDelete = cascadeDelete; }
	public RelationshipRoleSource getRelationshipRoleSource() { return this.relationshipRoleSource; }
	public CmrField getCmrField() { return this.cmrField; }
	public void setCmrField(CmrField cmrField) { this.cmrField = cmrField; }
}
