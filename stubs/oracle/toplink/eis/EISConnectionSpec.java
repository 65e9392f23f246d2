/*
 * Stand-in for oracle.toplink.eis.EISConnectionSpec (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.eis.EISConnectionSpec.
 */
package oracle.toplink.eis;

public class EISConnectionSpec extends org.eclipse.persistence.eis.EISConnectionSpec {
}
