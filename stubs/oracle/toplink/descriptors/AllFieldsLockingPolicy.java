/*
 * Stand-in for oracle.toplink.descriptors.AllFieldsLockingPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.descriptors.AllFieldsLockingPolicy.
 */
package oracle.toplink.descriptors;

public class AllFieldsLockingPolicy extends org.eclipse.persistence.descriptors.AllFieldsLockingPolicy
		implements oracle.toplink.internal.descriptors.OptimisticLockingPolicy {
}
