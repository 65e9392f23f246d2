/*
 * Stand-in for oracle.toplink.tools.ejbjar.CmrField (the persistence runtime, not available here): a
 * container-managed relationship field (<cmr-field>) of a relationship role in an ejb-jar.xml.
 */
package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CmrField extends CmpField {

	private String fieldType;

	public CmrField() {
		super();
	}

	@Override
	public void loadFromElement(Element element) {
		setFieldName(optionalTextFromElement(element, "cmr-field-name"));
		this.fieldType = optionalTextFromElement(element, "cmr-field-type");
	}

	@Override
	public Element toElement(Document document) {
		Element element = document.createElement("cmr-field");
		addText(document, element, "cmr-field-name", getFieldName());
		addText(document, element, "cmr-field-type", this.fieldType);
		return element;
	}

	public String getFieldType() { return this.fieldType; }
	public void setFieldType(String fieldType) { this.fieldType = fieldType; }
}
