/*
 * Narrows the mapping context's model object to the sessions project model.
 */
package oracle.toplink.workbench.addin.application;

import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionsProject;

public interface TopLinkSessionsProjectContext extends TopLinkMappingContext {

	MWSessionsProject getModelObject();

}
