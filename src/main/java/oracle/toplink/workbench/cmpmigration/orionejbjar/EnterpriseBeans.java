package oracle.toplink.workbench.cmpmigration.orionejbjar;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Represents the Orion-specific data contained in the <code>enterprise-beans</code> element.
 */
public final class EnterpriseBeans extends OrionDomObject {

	/**
	 * Stays null until loadFromElement or setEntityDeployments runs; addEntityDeployment depends
	 * on one of them having run first.
	 */
	private List<EntityDeployment> entityDeployments;

	/**
	 * Construct a very simple but basic Orion object, which will
	 * be the root of the DOM tree for our own object structure. It
	 * will never be written out, since it only contains the <code>enterprise-beans</code>
	 * element (and all the subsequent elements) of the Orion deployment descriptor,
	 * which is all we really care about. Note that if you don't use
	 * this load method, you must initialize the array list of
	 * <code>EntityDeployment</code>s.
	 */
	public static EnterpriseBeans loadFromDocument(Document document) {
		// Only the first enterprise-beans element in the document is used; any others are ignored.
		EnterpriseBeans orionEjbJar = new EnterpriseBeans();
		// If the document has no enterprise-beans element, item(0) returns null and that null is
		// passed on to loadFromElement.
		orionEjbJar.loadFromElement( (Element) document.getElementsByTagName(ORION_ENTERPRISE_BEANS).item(0));
		return orionEjbJar;
	}

	/**
	 * The list must already exist, either from loading or from setEntityDeployments.
	 */
	public void addEntityDeployment( EntityDeployment entityDeployment) {
		entityDeployments.add( entityDeployment);
	}
	public List<EntityDeployment> getEntityDeployments( ) {
		return entityDeployments;
	}
	public void loadFromElement(Element elem) {
		// Each entity-deployment child is loaded from the EntityDeployment instance passed in as a
		// prototype.
		entityDeployments = optionalObjectsFromElement(elem, ENTITY_DEPLOYMENT, new EntityDeployment());
	}
	public void setEntityDeployments( List<EntityDeployment> entityDeployments) {
		this.entityDeployments = entityDeployments;
	}
}
