/*
 * Stand-in for oracle.toplink.descriptors.ChangedFieldsLockingPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.descriptors.ChangedFieldsLockingPolicy.
 */
package oracle.toplink.descriptors;

public class ChangedFieldsLockingPolicy extends org.eclipse.persistence.descriptors.ChangedFieldsLockingPolicy
		implements oracle.toplink.internal.descriptors.OptimisticLockingPolicy {
}
