/*
 * Stand-in for oracle.toplink.eis.EISPlatform (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.eis.EISPlatform.
 */
package oracle.toplink.eis;

public class EISPlatform extends org.eclipse.persistence.eis.EISPlatform {
}
