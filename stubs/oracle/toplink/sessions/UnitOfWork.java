/*
 * Stand-in for oracle.toplink.sessions.UnitOfWork (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.sessions.UnitOfWork.
 */
package oracle.toplink.sessions;

public interface UnitOfWork extends org.eclipse.persistence.sessions.UnitOfWork {
}
