/*
 * Adds table-based generation settings to the primary key generator contract: catalog, schema and
 * table names, the primary key column name and value, the value column name, and position-indexed
 * unique constraints.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

public interface ExternalTableGenerator extends ExternalPrimaryKeyGenerator
{
	/**
	 * Builds each constraint from an iterator of column names, inserted at the given position.
	 */
	void addUniqueConstraint(int index, ListIterator<String> columnNames);

	String getCatalogName();
	
	String getPKColumnName();

	String getPKColumnValue();
	
	String getSchemaName();

	String getTableName();

	ExternalUniqueConstraint getUniqueConstraint(int index);

	String getValueColumnName();

	void removeUniqueConstraint(int index);

	void setCatalogName(String catalogName);

	void setPKColumnName(String pkColumnName);
	
	void setPKColumnValue(String pkColumnValue);

	void setSchemaName(String schemaName);

	void setTableName(String tableName);

	void setValueColumnName(String valueColumnName);

	ListIterator<ExternalUniqueConstraint> uniqueConstraints();

	int uniqueConstraintsSize();
}
