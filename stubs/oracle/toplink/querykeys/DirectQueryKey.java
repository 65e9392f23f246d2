/*
 * Stand-in for oracle.toplink.querykeys.DirectQueryKey (the persistence runtime, not available
 * here): a query key that stands for one field.
 */
package oracle.toplink.querykeys;

import oracle.toplink.internal.helper.DatabaseField;

public class DirectQueryKey extends QueryKey {

	private DatabaseField field;

	public DirectQueryKey() {
		super();
	}

	@Override
	public boolean isDirectQueryKey() {
		return true;
	}

	public void setField(org.eclipse.persistence.internal.helper.DatabaseField field) {
		this.field = DatabaseField.from(field);
	}

	public DatabaseField getField() {
		return this.field;
	}
}
