/*
 * Holds the settings of an order column as get and set pairs: definition, name, table,
 * nullability, updatability, insertability, base value and contiguity.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

public interface ExternalOrderColumn extends ExternalForm
{
	String getColumnDefinition();
	
	boolean isInstertable();
	
	String getName();

	Boolean isNullable();

	Boolean isUpdatable();
	
	String getTable();
	
	/**
	 * Integer rather than int, so an unset base can be represented as null.
	 */
	Integer getBase();
	
	Boolean isContiguous();
	
	void setColumnDefinition(String columnDefinition);
	
	void setInsertable(Boolean insertable);

	void setName(String name);

	void setNullable(Boolean nullable);

	void setUpdatable(Boolean updateable);
	
	void setTable(String table);
	
	void setBase(Integer base);
	
	void setContiguous(Boolean contiguous);
}
