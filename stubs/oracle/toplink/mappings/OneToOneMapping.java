/*
 * Stand-in for oracle.toplink.mappings.OneToOneMapping (the persistence runtime, not available here):
 * hands on to the served EclipseLink type org.eclipse.persistence.mappings.OneToOneMapping; its key fields are held as this runtime's field type.
 */
package oracle.toplink.mappings;

import java.util.Map;

import oracle.toplink.internal.helper.DatabaseField;

public class OneToOneMapping extends org.eclipse.persistence.mappings.OneToOneMapping implements ForeignReferenceMapping {

	public OneToOneMapping() {
		super();
	}

	/** Reads the target in the same query as the source (an inner join), or not. */
	public void setUsesJoining(boolean usesJoining) {
		setJoinFetch(usesJoining ? INNER_JOIN : NONE);
	}

	@Override
	public void addForeignKeyFieldName(String sourceForeignKeyFieldName, String targetPrimaryKeyFieldName) {
		addForeignKeyField(new DatabaseField(sourceForeignKeyFieldName), new DatabaseField(targetPrimaryKeyFieldName));
	}

	/** The source-to-target key fields, added as this runtime's field type. */
	@Override
	@SuppressWarnings("rawtypes")
	public Map getSourceToTargetKeyFields() {
		return super.getSourceToTargetKeyFields();
	}
}
