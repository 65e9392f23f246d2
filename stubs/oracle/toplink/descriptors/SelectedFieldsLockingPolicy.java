/*
 * Stand-in for oracle.toplink.descriptors.SelectedFieldsLockingPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.descriptors.SelectedFieldsLockingPolicy.
 */
package oracle.toplink.descriptors;

public class SelectedFieldsLockingPolicy extends org.eclipse.persistence.descriptors.SelectedFieldsLockingPolicy
		implements oracle.toplink.internal.descriptors.OptimisticLockingPolicy {
}
