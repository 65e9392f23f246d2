/*
 * Stand-in for oracle.toplink.tools.ejbjar.Relationships (the persistence runtime, not available
 * here): the relationships (<relationships>) of an ejb-jar.xml.
 */
package oracle.toplink.tools.ejbjar;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Relationships extends DomObject {

	private String description;

	private Vector<Relationship> relationships = new Vector<Relationship>();

	public Relationships() {
		super();
	}

	@Override
	public void loadFromElement(Element element) {
		this.description = optionalTextFromElement(element, "description");
		this.relationships = new Vector<Relationship>(optionalObjectsFromElement(element, "ejb-relation", new Relationship(), true));
	}

	@Override
	public Element toElement(Document document) {
		Element element = document.createElement("relationships");
		addText(document, element, "description", this.description);
		for (Relationship relationship : this.relationships) {
			addObject(document, element, relationship);
		}
		return element;
	}

	public Vector<Relationship> getRelationships() {
		return this.relationships;
	}
}
