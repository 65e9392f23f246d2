/*
 * Stand-in for oracle.toplink.remotecommand.TransportManager (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.sessions.coordination.TransportManager.
 */
package oracle.toplink.remotecommand;

public abstract class TransportManager extends org.eclipse.persistence.sessions.coordination.TransportManager {
}
