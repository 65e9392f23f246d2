/*
 * Stand-in for oracle.toplink.tools.ejbjar.Query (the persistence runtime, not available here): a
 * query (<query>) of an entity in an ejb-jar.xml: a finder or an ejbSelect method with its EJB QL.
 */
package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Query extends DomObject {

	private String description;

	private QueryMethod queryMethod = new QueryMethod();

	private String resultTypeMapping;

	private String ejbql;

	public Query() {
		super();
	}

	@Override
	public void loadFromElement(Element element) {
		this.description = optionalTextFromElement(element, "description");
		QueryMethod method = optionalObjectFromElement(element, "query-method", new QueryMethod(), true);
		this.queryMethod = (method == null) ? new QueryMethod() : method;
		this.resultTypeMapping = optionalTextFromElement(element, "result-type-mapping");
		this.ejbql = optionalTextFromElement(element, "ejb-ql");
	}

	@Override
	public Element toElement(Document document) {
		Element element = document.createElement("query");
		addText(document, element, "description", this.description);
		addObject(document, element, this.queryMethod);
		addText(document, element, "result-type-mapping", this.resultTypeMapping);
		// ejb-ql is required by ejb-jar.xml, though it may be empty
		addText(document, element, "ejb-ql", (this.ejbql == null) ? "" : this.ejbql);
		return element;
	}

	public QueryMethod getQueryMethod() { return this.queryMethod; }
	public String getEjbql() { return this.ejbql; }
	public void setEjbql(String ejbql) { this.ejbql = ejbql; }

	/** A finder's method name starts with "find". */
	public boolean isFinder() {
		String name = this.queryMethod.getMethodName();
		return name != null && name.startsWith("find");
	}

	/** A selector's method name starts with "ejbSelect". */
	public boolean isSelector() {
		String name = this.queryMethod.getMethodName();
		return name != null && name.startsWith("ejbSelect");
	}
}
