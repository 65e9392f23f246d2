package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * The column a basic, id or version mapping is stored in: its name and table.
 */
public interface ExternalEntityColumn extends ExternalForm {

	String getName();

	void setName(String name);

	/**
	 * Return the name of the column's table; null for the entity's primary table.
	 */
	String getTable();

	/**
	 * Sets the table name that getTable returns.
	 */
	void setTable(String tableName);

}
