/*
 * Stand-in for oracle.toplink.descriptors.changetracking.AttributeChangeTrackingPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.descriptors.changetracking.AttributeChangeTrackingPolicy.
 */
package oracle.toplink.descriptors.changetracking;

public class AttributeChangeTrackingPolicy extends org.eclipse.persistence.descriptors.changetracking.AttributeChangeTrackingPolicy {
}
