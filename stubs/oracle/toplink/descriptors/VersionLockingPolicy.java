/*
 * Stand-in for oracle.toplink.descriptors.VersionLockingPolicy (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.descriptors.VersionLockingPolicy.
 */
package oracle.toplink.descriptors;

public class VersionLockingPolicy extends org.eclipse.persistence.descriptors.VersionLockingPolicy
		implements oracle.toplink.internal.descriptors.OptimisticLockingPolicy {

	public VersionLockingPolicy() {
		super();
	}

	public VersionLockingPolicy(String fieldName) {
		super();
		setWriteLockField(new oracle.toplink.internal.helper.DatabaseField(fieldName));
	}

	/** The write lock field as this runtime's field type. */
	@Override
	public oracle.toplink.internal.helper.DatabaseField getWriteLockField() {
		return oracle.toplink.internal.helper.DatabaseField.from(super.getWriteLockField());
	}
}
