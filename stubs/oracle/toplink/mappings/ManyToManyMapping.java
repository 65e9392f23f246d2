/*
 * Stand-in for oracle.toplink.mappings.ManyToManyMapping (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.mappings.ManyToManyMapping; its key fields are held as this runtime's field type.
 */
package oracle.toplink.mappings;

import java.util.Vector;

import oracle.toplink.internal.helper.DatabaseField;

public class ManyToManyMapping extends org.eclipse.persistence.mappings.ManyToManyMapping implements CollectionMapping {

	public ManyToManyMapping() {
		super();
	}

	@Override
	public void addSourceRelationKeyFieldName(String sourceRelationKeyFieldName, String sourcePrimaryKeyFieldName) {
		addSourceRelationKeyField(new DatabaseField(sourceRelationKeyFieldName), new DatabaseField(sourcePrimaryKeyFieldName));
	}

	@Override
	public void addTargetRelationKeyFieldName(String targetRelationKeyFieldName, String targetPrimaryKeyFieldName) {
		addTargetRelationKeyField(new DatabaseField(targetRelationKeyFieldName), new DatabaseField(targetPrimaryKeyFieldName));
	}

	/** The key fields, added as this runtime's field type. */
	@Override
	@SuppressWarnings("rawtypes")
	public Vector getSourceKeyFields() {
		return super.getSourceKeyFields();
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Vector getSourceRelationKeyFields() {
		return super.getSourceRelationKeyFields();
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Vector getTargetKeyFields() {
		return super.getTargetKeyFields();
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Vector getTargetRelationKeyFields() {
		return super.getTargetRelationKeyFields();
	}
}
