package oracle.toplink.workbench.cmpmigration.orionejbjar;

import oracle.toplink.tools.ejbjar.DomObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A facade class to make it easier to manipulate Orion data. Each element or
 * element defining class will override the method
 * {@link #loadFromElement(org.w3c.dom.Element)} which is responsible for
 * populating the properties defined in that class.
 * <p>
 * Every object in this package implements the
 * <code>EntityDeploymentConstant</code> interface.
 */
abstract class OrionDomObject extends DomObject implements EntityDeploymentConstant {

	/**
	 * No-arg constructor.
	 */
	OrionDomObject() {
		// Delegates construction to DomObject.
		super();
	}

	/**
	 * The default action for this implementation is to do nothing. Please
	 * override this method in your particular subclass if you wish to 
	 * populate a document based on the object's state.
	 */
	public Element toElement(Document document) {
		return null;
	}
}
