/*
 * Maps problem ids to description resource keys and to the model change that clears the class the
 * problem names. Both methods test the same eight ids; descriptionKey returns null for any other
 * id, and removeClass then changes nothing. Each branch casts the model node to the type that owns
 * that setting, so the caller must pass the node that matches the id.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.sessions.MWAbstractCredentialsProperty;
import oracle.toplink.workbench.mappingsmodel.sessions.MWCustomServerPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionEventManager;
import oracle.toplink.workbench.mappingsmodel.sessions.MWUserDefinedTransportManager;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.scplugin.ui.RemoveClassQuickFix;

final class RemoveClassQuickFixHelper implements RemoveClassQuickFix.Helper {

	@Override
	public String descriptionKey(String id) {
		if (id == "0837") {
			return "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_EXCEPTION_HANDLER_DESCRIPTION";
		}
		else if (id == "0839") {
			return "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_SESSION_CUSTOMIZER_DESCRIPTION";
		}
		else if (id == "0815") {
			return "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_PROJECT_CLASS_DESCRIPTION";
		}
		else if (id == "0805") {
			return "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_EXTERNAL_TRANSACTION_CONTROLLER_DESCRIPTION";
		}
		else if (id == "0806") {
			return "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_SERVER_CLASS_DESCRIPTION";
		}
		else if (id == "0843") {
			return "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_USER_DEFINED_TRANSPORT_MANAGER_DESCRIPTION";
		}
		else if (id == "0844") {
			return "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_ENCRYPTION_CLASS_DESCRIPTION";
		}
		else if (id == "0836") {
			return "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_EVENT_LISTENER_DESCRIPTION";
		}
		return null;
	}
	
	@Override
	public void removeClass(MetaNode model, String id, String className) {
		// Most branches clear one class reference by setting it to null.
		if (id == "0837") {
			MWDatabaseSession session = (MWDatabaseSession) model;
			session.setExceptionHandlerClass(null);
		}
		else if (id == "0839") {
			MWDatabaseSession session = (MWDatabaseSession) model;
			session.setSessionCustomizerClass(null);
		}
		else if (id == "0836") {
			// Here className picks which listener to remove, rather than a setting to clear.
			MWSessionEventManager eventManager = (MWSessionEventManager) model;
			eventManager.removeEventListener(className);
		}
		else if (id == "0844") {
			MWAbstractCredentialsProperty credientalsProperty = (MWAbstractCredentialsProperty) model;
			credientalsProperty.setEncryptionClass(null);
		}
		else if (id == "0805") {
			MWCustomServerPlatform customServerPlatform = (MWCustomServerPlatform) model;
			customServerPlatform.setExternalTransactionControllerClass(null);
		}
		else if (id == "0806") {
			MWCustomServerPlatform customServerPlatform = (MWCustomServerPlatform) model;
			customServerPlatform.setServerClass(null);
		}
		else if (id == "0843") {
			MWUserDefinedTransportManager userDefinedTransportManager = (MWUserDefinedTransportManager) model;
			userDefinedTransportManager.setTransportManagerClass(null);
		}
		else if (id == "0815") {
			// Handles every CLASS-type project naming className, whether it is the primary project
			// or an additional one.
			MWDatabaseSession session = (MWDatabaseSession) model;
			ListIterator<MWProject> iter = session.allProjects();
			// The scan keeps going after a match, so several projects naming the same class are
			// all handled.
			while (iter.hasNext()) {
				MWProject project = iter.next();
				// className must be non-null, since equals is called on it.
				if (project.getType() == ProjectType.CLASS && className.equals(project.getProject())) {
					int index = project.getIndex();
					// an index of -1 marks the primary project
					if (index == -1) {
						// The primary project keeps its place but loses its reference, while an
						// additional project is removed from the session.
						project.setProject(null);
					}
					else {
						session.removeAdditionalProject(index);
					}
				}
			}
		}
	}
	
}
