/*
 * Stand-in for oracle.toplink.sessions.Session (the persistence runtime, not available here): a session
 * of the runtime, handing on to EclipseLink's. The add-in writes its name into generated code.
 */
package oracle.toplink.sessions;

public interface Session extends org.eclipse.persistence.sessions.Session {
}
