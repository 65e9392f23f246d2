/*
 * Stand-in for oracle.toplink.tools.ejbjar.CmpField (the persistence runtime, not available here): a
 * container-managed field (<cmp-field>) of an entity in an ejb-jar.xml.
 */
package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CmpField extends DomObject {

	private String fieldName;

	public CmpField() {
		super();
	}

	public CmpField(String fieldName) {
		super();
		this.fieldName = fieldName;
	}

	@Override
	public void loadFromElement(Element element) {
		this.fieldName = optionalTextFromElement(element, "field-name");
	}

	@Override
	public Element toElement(Document document) {
		Element element = document.createElement("cmp-field");
		addText(document, element, "field-name", this.fieldName);
		return element;
	}

	public String getFieldName() { return this.fieldName; }
	public void setFieldName(String fieldName) { this.fieldName = fieldName; }
	public String getName() { return getFieldName(); }
	public void setName(String name) { setFieldName(name); }
}
