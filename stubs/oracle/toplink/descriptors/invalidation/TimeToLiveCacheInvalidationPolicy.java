/*
 * Stand-in for oracle.toplink.descriptors.invalidation.TimeToLiveCacheInvalidationPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.descriptors.invalidation.TimeToLiveCacheInvalidationPolicy.
 */
package oracle.toplink.descriptors.invalidation;

public class TimeToLiveCacheInvalidationPolicy extends org.eclipse.persistence.descriptors.invalidation.TimeToLiveCacheInvalidationPolicy {

	public TimeToLiveCacheInvalidationPolicy() {
		super();
	}

	public TimeToLiveCacheInvalidationPolicy(long timeToLive) {
		super(timeToLive);
	}
}
