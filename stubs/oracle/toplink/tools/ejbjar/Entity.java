/*
 * Stand-in for oracle.toplink.tools.ejbjar.Entity (the persistence runtime, not available here): an
 * entity bean (<entity>) of an ejb-jar.xml with its persistence settings, fields and queries.
 */
package oracle.toplink.tools.ejbjar;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Entity extends EnterpriseObject {

	private String persistenceType;
	private String primaryKeyClass;
	private String reentrant;
	private String cmpVersion;
	private String abstractSchemaName;
	private Vector<CmpField> cmpFields = new Vector<CmpField>();
	private String primaryKeyField;
	private Vector<Query> queries = new Vector<Query>();

	public Entity() {
		super();
	}

	@Override
	public void loadFromElement(Element element) {
		super.loadFromElement(element);
		this.persistenceType = optionalTextFromElement(element, "persistence-type");
		this.primaryKeyClass = optionalTextFromElement(element, "prim-key-class");
		this.reentrant = optionalTextFromElement(element, "reentrant");
		this.cmpVersion = optionalTextFromElement(element, "cmp-version");
		this.abstractSchemaName = optionalTextFromElement(element, "abstract-schema-name");
		this.cmpFields = new Vector<CmpField>(optionalObjectsFromElement(element, "cmp-field", new CmpField(), true));
		this.primaryKeyField = optionalTextFromElement(element, "primkey-field");
		this.queries = new Vector<Query>(optionalObjectsFromElement(element, "query", new Query(), true));
	}

	@Override
	public Element toElement(Document document) {
		Element element = document.createElement("entity");
		addNames(document, element);
		addText(document, element, "persistence-type", this.persistenceType);
		addText(document, element, "prim-key-class", this.primaryKeyClass);
		addText(document, element, "reentrant", (this.reentrant == null) ? "False" : this.reentrant);
		addText(document, element, "cmp-version", this.cmpVersion);
		addText(document, element, "abstract-schema-name", this.abstractSchemaName);
		if (this.cmpFields != null) {
			for (CmpField field : this.cmpFields) {
				addObject(document, element, field);
			}
		}
		addText(document, element, "primkey-field", this.primaryKeyField);
		if (this.queries != null) {
			for (Query query : this.queries) {
				addObject(document, element, query);
			}
		}
		return element;
	}

	public String getPersistenceType() { return this.persistenceType; }
	public void setPersistenceType(String persistenceType) { this.persistenceType = persistenceType; }
	public String getPrimaryKeyClass() { return this.primaryKeyClass; }
	public void setPrimaryKeyClass(String primaryKeyClass) { this.primaryKeyClass = primaryKeyClass; }
	public String getCmpVersion() { return this.cmpVersion; }
	public void setCmpVersion(String cmpVersion) { this.cmpVersion = cmpVersion; }
	public String getAbstractSchemaName() { return this.abstractSchemaName; }
	public void setAbstractSchemaName(String abstractSchemaName) { this.abstractSchemaName = abstractSchemaName; }
	public String getPrimaryKeyField() { return this.primaryKeyField; }
	public void setPrimaryKeyField(String primaryKeyField) { this.primaryKeyField = primaryKeyField; }

	/** The cmp fields; null once they are cleared. */
	public Vector<CmpField> getCmpFields() { return this.cmpFields; }
	public void setCmpFields(Vector<CmpField> cmpFields) { this.cmpFields = cmpFields; }

	public void addCmpField(String fieldName) {
		if (this.cmpFields == null) {
			this.cmpFields = new Vector<CmpField>();
		}
		this.cmpFields.add(new CmpField(fieldName));
	}

	/** The cmp field of the name, or null. */
	public CmpField getCmpFieldNamed(String fieldName) {
		if (this.cmpFields != null) {
			for (CmpField field : this.cmpFields) {
				if (fieldName.equals(field.getName())) {
					return field;
				}
			}
		}
		return null;
	}

	/** The queries; null once they are cleared. */
	public Vector<Query> getQueries() { return this.queries; }
	public void setQueries(Vector<Query> queries) { this.queries = queries; }

	public void addQuery(Query query) {
		if (this.queries == null) {
			this.queries = new Vector<Query>();
		}
		this.queries.add(query);
	}

	/** An unknown primary key class is declared as java.lang.Object. */
	public boolean isUnknownPkClassDefined() {
		return "java.lang.Object".equals(this.primaryKeyClass);
	}
}
