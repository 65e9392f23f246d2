/*
 * Stand-in for oracle.toplink.tools.sessionmanagement.SessionManager (the persistence runtime, not
 * available here): reads sessions configurations through the served EclipseLink
 * org.eclipse.persistence.sessions.factories.SessionManager.
 */
package oracle.toplink.tools.sessionmanagement;

import oracle.toplink.tools.sessionconfiguration.model.TopLinkSessions;

import org.eclipse.persistence.internal.sessions.factories.model.SessionConfigs;

public class SessionManager {

	private static final SessionManager MANAGER = new SessionManager();

	private SessionManager() {
		super();
	}

	public static SessionManager getManager() {
		return MANAGER;
	}

	/** Reads the sessions configuration file named, found through the loader, as this runtime's model. */
	public synchronized TopLinkSessions getInternalMWConfigObjects(String resourceName, ClassLoader classLoader, boolean validate) {
		SessionConfigs configs = org.eclipse.persistence.sessions.factories.SessionManager.getManager().getInternalMWConfigObjects(resourceName, classLoader, validate);
		if (configs == null) {
			return null;
		}
		TopLinkSessions sessions = new TopLinkSessions();
		sessions.setVersion(configs.getVersion());
		sessions.setSessionConfigs(configs.getSessionConfigs());
		return sessions;
	}
}
