/*
 * Holds a mutable record linking an object field to a source table and column and a target table
 * and column, plus a relationship kind that is one-to-many, one-to-one or unset; the kind is set
 * and cleared only through the dedicated setters and read back through the two boolean queries.
 */
package oracle.toplink.workbench.addin.mappingcreation;

final class ReferenceMapping {

	private String 	objField;
	private String	relationshipType;
	private String	sourceColumn;
	private String	sourceTable;
	private String	targetColumn;
	private String	targetTable;

	/**
	 * Besides null, these two strings are the only values the relationship setters store, and the
	 * queries compare against them with equals.
	 */
	private static String ONE_TO_MANY = "oneToMany";
	private static String ONE_TO_ONE = "oneToOne";

	/**
	 * The relationship kind starts unset (null), so both isOneToMany and isOneToOne return false
	 * until setOneToMany or setOneToOne is called.
	 */
	ReferenceMapping(
		String objectField,
		String sourceTable,
		String sourceColumn,
		String targetTable,
		String targetColumn) {

		super();

		setObjField(objectField);
		setSourceTable(sourceTable);
		setSourceColumn(sourceColumn);
		setTargetTable(targetTable);
		setTargetColumn(targetColumn);
	}

	String getObjField() {
		return objField;
	}

	String getSourceColumn() {
		return sourceColumn;
	}

	String getSourceTable() {
		return sourceTable;
	}

	String getTargetColumn() {
		return targetColumn;
	}

	String getTargetTable() {
		return targetTable;
	}

	boolean isOneToMany() {
		return ONE_TO_MANY.equals(relationshipType);
	}

	boolean isOneToOne() {
		return ONE_TO_ONE.equals(relationshipType);
	}

	/**
	 * Clearing the kind makes both queries return false again.
	 */
	void setNoRelationship() {
		relationshipType = null;
	}

	void setObjField(String objField) {
		this.objField = objField;
	}

	void setOneToMany() {
		relationshipType = ONE_TO_MANY;
	}

	void setOneToOne() {
		relationshipType = ONE_TO_ONE;
	}

	void setSourceColumn(String sourceColumn) {
		this.sourceColumn = sourceColumn;
	}

	void setSourceTable(String sourceTable) {
		this.sourceTable = sourceTable;
	}

	void setTargetColumn(String targetColumn) {
		this.targetColumn = targetColumn;
	}

	void setTargetTable(String targetTable) {
		this.targetTable = targetTable;
	}
}
