/*
 * Stand-in for oracle.toplink.sessions.DatabaseSession (the persistence runtime, not available here): a
 * database session of the runtime, handing on to EclipseLink's. The add-in writes its name into generated code.
 */
package oracle.toplink.sessions;

public interface DatabaseSession extends Session, org.eclipse.persistence.sessions.DatabaseSession {
}
