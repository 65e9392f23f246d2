/*
 * Stand-in for oracle.toplink.sessions.ExternalTransactionController (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.sessions.ExternalTransactionController.
 */
package oracle.toplink.sessions;

public interface ExternalTransactionController extends org.eclipse.persistence.sessions.ExternalTransactionController {
}
