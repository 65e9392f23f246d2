/*
 * Holds one primary key join column: its name, referenced column name and column definition as
 * strings, plus a read-only index.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

public interface ExternalPrimaryKeyJoinColumn extends ExternalForm
{
	String getColumnDefinition();
	
	int getIndex();
	
	String getName();

	String getReferenceColumnName();

	void setColumnDefinition(String columnDefinition);
	
	void setName(String name);

	void setReferenceColumnName(String referenceColumnName);
}
