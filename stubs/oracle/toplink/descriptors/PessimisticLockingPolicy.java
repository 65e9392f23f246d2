/*
 * Stand-in for oracle.toplink.descriptors.PessimisticLockingPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.descriptors.PessimisticLockingPolicy.
 */
package oracle.toplink.descriptors;

public class PessimisticLockingPolicy extends org.eclipse.persistence.descriptors.PessimisticLockingPolicy {
}
