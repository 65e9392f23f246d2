package oracle.toplink.workbench.addin.application;

import oracle.toplink.workbench.addin.node.PersistenceNode;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;

/**
 * This context is associated with the Persistence Node and is bridging the MW
 * model, the JDeveloper UI and the persistence.xml, therefore all the
 * information that is stored in the persistence.xml can be retrieved through
 * this context.
 * 
 * @see TopLinkORMContext
 */
public interface TopLinkPersistenceConfigurationContext extends TopLinkNodeContext {

	/**
	 * File name of the persistence configuration this context is bound to.
	 */
	public String PERSISTENCE_XML = "persistence.xml";

	/**
	 * Returns the MWPersistenceConfiguration that contains all the information
	 * that was stored in the persistence.xml file.
	 * 
	 * @return The model that bridge the UI and the XML file
	 */
	MWPersistenceConfiguration getModelObject();

	/**
	 * Narrows the inherited getNode to the persistence.xml node type.
	 */
	PersistenceNode getNode();

}
