/*
 * Stand-in for oracle.toplink.logging.AbstractSessionLog (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.logging.AbstractSessionLog.
 */
package oracle.toplink.logging;

public abstract class AbstractSessionLog extends org.eclipse.persistence.logging.AbstractSessionLog {
}
