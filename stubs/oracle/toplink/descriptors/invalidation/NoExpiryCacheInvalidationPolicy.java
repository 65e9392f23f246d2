/*
 * Stand-in for oracle.toplink.descriptors.invalidation.NoExpiryCacheInvalidationPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.descriptors.invalidation.NoExpiryCacheInvalidationPolicy.
 */
package oracle.toplink.descriptors.invalidation;

public class NoExpiryCacheInvalidationPolicy extends org.eclipse.persistence.descriptors.invalidation.NoExpiryCacheInvalidationPolicy {
}
