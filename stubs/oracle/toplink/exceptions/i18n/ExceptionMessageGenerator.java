/*
 * Stand-in for oracle.toplink.exceptions.i18n.ExceptionMessageGenerator (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.exceptions.i18n.ExceptionMessageGenerator.
 */
package oracle.toplink.exceptions.i18n;

public class ExceptionMessageGenerator extends org.eclipse.persistence.exceptions.i18n.ExceptionMessageGenerator {
}
