/*
 * Stand-in for oracle.toplink.sessions.SessionEventListener (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.sessions.SessionEventListener.
 */
package oracle.toplink.sessions;

public interface SessionEventListener extends org.eclipse.persistence.sessions.SessionEventListener {
}
