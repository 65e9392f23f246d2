/*
 * Stand-in for oracle.toplink.descriptors.invalidation.DailyCacheInvalidationPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.descriptors.invalidation.DailyCacheInvalidationPolicy.
 */
package oracle.toplink.descriptors.invalidation;

public class DailyCacheInvalidationPolicy extends org.eclipse.persistence.descriptors.invalidation.DailyCacheInvalidationPolicy {
}
