/*
 * Stand-in for oracle.toplink.descriptors.CMPPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.descriptors.CMPPolicy.
 */
package oracle.toplink.descriptors;

public class CMPPolicy extends org.eclipse.persistence.descriptors.CMPPolicy {
}
