/*
 * Stand-in for oracle.toplink.mappings.OneToManyMapping (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.mappings.OneToManyMapping; its key fields are held as this runtime's field type.
 */
package oracle.toplink.mappings;

import java.util.Vector;

import oracle.toplink.internal.helper.DatabaseField;

public class OneToManyMapping extends org.eclipse.persistence.mappings.OneToManyMapping implements CollectionMapping {

	public OneToManyMapping() {
		super();
	}

	@Override
	public void addTargetForeignKeyFieldName(String targetForeignKeyFieldName, String sourceKeyFieldName) {
		addTargetForeignKeyField(new DatabaseField(targetForeignKeyFieldName), new DatabaseField(sourceKeyFieldName));
	}

	/** The key fields, added as this runtime's field type. */
	@Override
	@SuppressWarnings("rawtypes")
	public Vector getTargetForeignKeyFields() {
		return super.getTargetForeignKeyFields();
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Vector getSourceKeyFields() {
		return super.getSourceKeyFields();
	}
}
