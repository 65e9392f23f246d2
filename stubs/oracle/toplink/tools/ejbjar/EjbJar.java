/*
 * Stand-in for oracle.toplink.tools.ejbjar.EjbJar (the persistence runtime, not available here): the
 * root (<ejb-jar>) of an ejb-jar.xml: its enterprise beans, of which the entities are read in full,
 * and the relationships between the entities; the assembly descriptor is written back as read.
 */
package oracle.toplink.tools.ejbjar;

import java.util.Collection;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EjbJar extends DomObject {

	public static final String J2EE_NAMESPACE = "http://java.sun.com/xml/ns/j2ee";

	public static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";

	/** the version attribute, set for a schema-based document */
	private String version;

	/** the namespace, set for a schema-based document */
	private String namespace;

	private String schemaLocation;

	private String description;

	private String displayName;

	private final Vector<EnterpriseObject> enterpriseObjects = new Vector<EnterpriseObject>();

	private Relationships relationships;

	private Element assemblyDescriptor;

	public EjbJar() {
		super();
	}

	/** The ejb-jar read from the document's root element. */
	public static EjbJar loadFromDocument(Document document) {
		EjbJar ejbJar = new EjbJar();
		ejbJar.loadFromElement(document.getDocumentElement());
		return ejbJar;
	}

	@Override
	public void loadFromElement(Element element) {
		this.version = optionalAttributeFromElement(element, "version");
		this.namespace = element.getNamespaceURI();
		this.schemaLocation = element.hasAttributeNS(XSI_NAMESPACE, "schemaLocation") ? element.getAttributeNS(XSI_NAMESPACE, "schemaLocation") : null;
		this.description = optionalTextFromElement(element, "description");
		this.displayName = optionalTextFromElement(element, "display-name");
		this.enterpriseObjects.clear();
		for (Element beans : elementsNamed(element, "enterprise-beans", true)) {
			NodeList children = beans.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				if (child.getNodeType() == Node.ELEMENT_NODE) {
					String name = (child.getLocalName() != null) ? child.getLocalName() : child.getNodeName();
					EnterpriseObject bean = name.equals("entity") ? new Entity() : new EnterpriseObject();
					bean.loadFromElement((Element) child);
					this.enterpriseObjects.add(bean);
				}
			}
		}
		this.relationships = optionalObjectFromElement(element, "relationships", new Relationships(), true);
		java.util.List<Element> assembly = elementsNamed(element, "assembly-descriptor", true);
		this.assemblyDescriptor = assembly.isEmpty() ? null : assembly.get(0);
	}

	@Override
	public Element toElement(Document document) {
		Element element = document.createElement("ejb-jar");
		if (this.namespace != null) {
			element.setAttribute("xmlns", this.namespace);
			element.setAttribute("xmlns:xsi", XSI_NAMESPACE);
			if (this.schemaLocation != null) {
				element.setAttribute("xsi:schemaLocation", this.schemaLocation);
			}
		}
		if (this.version != null) {
			element.setAttribute("version", this.version);
		}
		addText(document, element, "description", this.description);
		addText(document, element, "display-name", this.displayName);
		Element beans = document.createElement("enterprise-beans");
		for (EnterpriseObject bean : this.enterpriseObjects) {
			addObject(document, beans, bean);
		}
		element.appendChild(beans);
		if (this.relationships != null && !this.relationships.getRelationships().isEmpty()) {
			addObject(document, element, this.relationships);
		}
		if (this.assemblyDescriptor != null) {
			element.appendChild(document.importNode(this.assemblyDescriptor, true));
		}
		return element;
	}

	/** Makes this a document of the EJB 2.1 schema. */
	public void initializeEjb21Schema() {
		this.version = "2.1";
		this.namespace = J2EE_NAMESPACE;
		this.schemaLocation = J2EE_NAMESPACE + " http://java.sun.com/xml/ns/j2ee/ejb-jar_2_1.xsd";
	}

	/** Whether this ejb-jar declares a schema (a namespace) rather than a DTD. */
	public boolean isSchemaBased() {
		return this.namespace != null;
	}

	public Vector<EnterpriseObject> getEnterpriseObjects() {
		return this.enterpriseObjects;
	}

	public Vector<Entity> getEntities() {
		Vector<Entity> entities = new Vector<Entity>();
		for (EnterpriseObject bean : this.enterpriseObjects) {
			if (bean instanceof Entity) {
				entities.add((Entity) bean);
			}
		}
		return entities;
	}

	public void addEntity(Entity entity) {
		this.enterpriseObjects.add(entity);
	}

	public void removeEntity(Entity entity) {
		this.enterpriseObjects.remove(entity);
	}

	/** The entity of the ejb name, or null. */
	public Entity getEntityForEjbName(String ejbName) {
		for (Entity entity : getEntities()) {
			if (ejbName != null && ejbName.equals(entity.getEjbName())) {
				return entity;
			}
		}
		return null;
	}

	/** The entity of the bean class name, or null. */
	public Entity getEntityForEjbClass(String ejbClassName) {
		for (Entity entity : getEntities()) {
			if (ejbClassName != null && ejbClassName.equals(entity.getEjbClass())) {
				return entity;
			}
		}
		return null;
	}

	/** The relationships; null when the ejb-jar has none. */
	public Relationships getRelationships() {
		return this.relationships;
	}

	public void setRelationships(Relationships relationships) {
		this.relationships = relationships;
	}

	public void addRelationship(Relationship relationship) {
		if (this.relationships == null) {
			this.relationships = new Relationships();
		}
		this.relationships.getRelationships().add(relationship);
	}

	public void removeRelationships(Collection<?> relationshipsToRemove) {
		if (this.relationships != null) {
			this.relationships.getRelationships().removeAll(relationshipsToRemove);
		}
	}

	/** The relationship one of whose roles starts from the entity of the ejb name with the cmr field of the name, or null. */
	public Relationship getRelasionshipOfCmr(String ejbName, String cmrFieldName) {
		if (this.relationships == null) {
			return null;
		}
		for (Relationship relationship : this.relationships.getRelationships()) {
			if (roleHasCmr(relationship.getRole1(), ejbName, cmrFieldName) || roleHasCmr(relationship.getRole2(), ejbName, cmrFieldName)) {
				return relationship;
			}
		}
		return null;
	}

	private static boolean roleHasCmr(RelationshipRole role, String ejbName, String cmrFieldName) {
		return ejbName.equals(role.getRelationshipRoleSource().getEjbName())
			&& role.getCmrField() != null
			&& cmrFieldName.equals(role.getCmrField().getFieldName());
	}
}
