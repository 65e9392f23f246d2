/*
 * Applies a newly created class to the model object a quick fix was raised on, and picks the
 * property to update from the quick fix id. Each id casts the model to the type it expects and
 * stores the new class name in one place. An id that matches none of the branches leaves the model
 * untouched.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.sessions.MWAbstractCredentialsProperty;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionEventManager;
import oracle.toplink.workbench.mappingsmodel.sessions.MWUserDefinedTransportManager;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.scplugin.ui.CreateClassQuickFix;

final class CreateClassQuickFixHelper implements CreateClassQuickFix.Helper {
	
	public void newClassCreated(MetaNode model, String id, String oldClassName, String newClassName) {
		if (id == "0837") {
			MWDatabaseSession session = (MWDatabaseSession) model;
			session.setExceptionHandlerClass(newClassName);
		} else if(id == "0844") {
			MWAbstractCredentialsProperty credentialsModel = (MWAbstractCredentialsProperty) model;
			credentialsModel.setEncryptionClass(newClassName);
		} else if(id == "0843") {
			MWUserDefinedTransportManager transportManager = (MWUserDefinedTransportManager) model;
			transportManager.setTransportManagerClass(newClassName);
		} else if(id == "0839") {
			MWDatabaseSession session = (MWDatabaseSession) model;
			session.setSessionCustomizerClass(newClassName);
		} else if(id == "0836") {
			MWSessionEventManager eventManager = (MWSessionEventManager) model;
			eventManager.replaceEventListener(oldClassName, newClassName);
		} else if(id == "0815") {
			MWDatabaseSession session = (MWDatabaseSession) model;
			ListIterator<MWProject> iter = session.allProjects();
			while (iter.hasNext()) {
				MWProject project = iter.next();
				if (project.getType() == ProjectType.CLASS && oldClassName.equals(project.getProject())) {
					project.setProject(newClassName);
				}
			}
		}
	}
}
