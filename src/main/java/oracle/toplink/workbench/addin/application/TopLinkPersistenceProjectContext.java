/*
 * Narrows the mapping context's model object to the persistence project model.
 */
package oracle.toplink.workbench.addin.application;

import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;

public interface TopLinkPersistenceProjectContext extends TopLinkMappingContext {

	MWPersistenceProject getModelObject();

}
