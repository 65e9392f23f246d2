/*
 * Contract for a primary key generator kept in a table, which also provides unique constraints. It
 * names a primary key column, the value stored in that column and a value column, and it lets the
 * table itself be set.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;

public interface MWTableGenerator
	extends MWPrimaryKeyGenerator, MWUniqueConstraintProvider
{
	
	public static final int DEFAULT_ALLOCATION_SIZE = 50;
	/**
	 * The default initial value here is 0, unlike 1 for sequence generators.
	 */
	public static final int DEFAULT_INITIAL_VALUE = 0;
	
	public static final String PRIMARY_KEY_COLUMN_PROPERTY = "primaryKeyColumn";
	public static final String PRIMARY_KEY_COLUMN_VALUE_PROPERTY = "primaryKeyColumnValue";
	public static final String VALUE_COLUMN_PROPERTY = "valueColumn";

	MWColumn getPrimaryKeyColumn();

	String getPrimaryKeyColumnValue();

	MWColumn getValueColumn();

	boolean isDefaultAllocationSize();

	boolean isDefaultInitialValue();

	void setPrimaryKeyColumn(MWColumn column);

	void setPrimaryKeyColumnValue(String value);

	void setTable(MWRelation table);

	void setValueColumn(MWColumn column);

}
