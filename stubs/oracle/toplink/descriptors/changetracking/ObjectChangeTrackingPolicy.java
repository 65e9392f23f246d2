/*
 * Stand-in for oracle.toplink.descriptors.changetracking.ObjectChangeTrackingPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.descriptors.changetracking.ObjectChangeTrackingPolicy.
 */
package oracle.toplink.descriptors.changetracking;

public class ObjectChangeTrackingPolicy extends org.eclipse.persistence.descriptors.changetracking.ObjectChangeTrackingPolicy {
}
