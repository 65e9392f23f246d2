/*
 * Stand-in for oracle.toplink.internal.descriptors.OptimisticLockingPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.internal.descriptors.OptimisticLockingPolicy.
 */
package oracle.toplink.internal.descriptors;

public interface OptimisticLockingPolicy extends org.eclipse.persistence.internal.descriptors.OptimisticLockingPolicy {
}
