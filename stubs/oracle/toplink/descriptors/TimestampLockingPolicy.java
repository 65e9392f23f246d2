/*
 * Stand-in for oracle.toplink.descriptors.TimestampLockingPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.descriptors.TimestampLockingPolicy.
 */
package oracle.toplink.descriptors;

public class TimestampLockingPolicy extends org.eclipse.persistence.descriptors.TimestampLockingPolicy
		implements oracle.toplink.internal.descriptors.OptimisticLockingPolicy {

	public TimestampLockingPolicy() {
		super();
	}

	public TimestampLockingPolicy(String fieldName) {
		super();
		setWriteLockField(new oracle.toplink.internal.helper.DatabaseField(fieldName));
	}

	/** The write lock field as this runtime's field type. */
	@Override
	public oracle.toplink.internal.helper.DatabaseField getWriteLockField() {
		return oracle.toplink.internal.helper.DatabaseField.from(super.getWriteLockField());
	}
}
