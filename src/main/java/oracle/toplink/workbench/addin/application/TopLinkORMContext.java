package oracle.toplink.workbench.addin.application;

import oracle.toplink.workbench.addin.node.ORMConfigurationNode;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;

/**
 * This interface represents the orm.xml file context.
 * 
 * @see TopLinkPersistenceConfigurationContext
 */
public interface TopLinkORMContext extends TopLinkNodeContext {

	/**
	 * Returns the MWORMConfiguration that contains all the information
	 * that was stored in the orm.xml file.
	 * 
	 * @return The model that bridge the UI and the XML file
	 */
	MWORMConfiguration getModelObject();
	
	/**
	 * Narrows the inherited getNode to the orm.xml node type.
	 */
	ORMConfigurationNode getNode();
}
