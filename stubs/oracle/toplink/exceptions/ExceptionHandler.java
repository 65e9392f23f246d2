/*
 * Stand-in for oracle.toplink.exceptions.ExceptionHandler (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.exceptions.ExceptionHandler.
 */
package oracle.toplink.exceptions;

public interface ExceptionHandler extends org.eclipse.persistence.exceptions.ExceptionHandler {
}
