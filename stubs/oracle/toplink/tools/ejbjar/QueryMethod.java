/*
 * Stand-in for oracle.toplink.tools.ejbjar.QueryMethod (the persistence runtime, not available here):
 * the method (<query-method>) of a query in an ejb-jar.xml: its name and parameter type names.
 */
package oracle.toplink.tools.ejbjar;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class QueryMethod extends DomObject {

	private String methodName;

	private final Vector<String> params = new Vector<String>();

	public QueryMethod() {
		super();
	}

	@Override
	public void loadFromElement(Element element) {
		this.methodName = optionalTextFromElement(element, "method-name");
		this.params.clear();
		for (Element methodParams : elementsNamed(element, "method-params", true)) {
			for (Element param : elementsNamed(methodParams, "method-param", true)) {
				this.params.add(getTextValue(param));
			}
		}
	}

	@Override
	public Element toElement(Document document) {
		Element element = document.createElement("query-method");
		addText(document, element, "method-name", this.methodName);
		Element methodParams = document.createElement("method-params");
		for (String param : this.params) {
			addText(document, methodParams, "method-param", param);
		}
		element.appendChild(methodParams);
		return element;
	}

	public String getMethodName() { return this.methodName; }
	public void setMethodName(String methodName) { this.methodName = methodName; }
	public Vector<String> getParams() { return this.params; }
	public void addParam(String typeName) { this.params.add(typeName); }
}
