/*
 * Stand-in for oracle.toplink.util.SessionFactory (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.sessions.factories.SessionFactory.
 */
package oracle.toplink.util;

public class SessionFactory extends org.eclipse.persistence.sessions.factories.SessionFactory {

	public SessionFactory(String sessionsXml, String sessionName) {
		super(sessionsXml, sessionName);
	}
}
