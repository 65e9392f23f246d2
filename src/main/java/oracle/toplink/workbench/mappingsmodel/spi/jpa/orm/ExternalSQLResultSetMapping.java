/*
 * Describes a named SQL result set mapping holding two separate position-indexed lists, column
 * results added by name and entity results added by entity class, each with its own iterator,
 * size, getter and remover.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

public interface ExternalSQLResultSetMapping extends ExternalForm
{
	void addColumnResult(int index, String name);

	void addEntityResult(int index, String entityClass);

	ListIterator<ExternalColumnResult> columnResults();

	int columnResultsSize();

	ListIterator<ExternalEntityResult> entityResults();

	int entityResultsSize();

	ExternalColumnResult getColumnResult(int index);

	ExternalEntityResult getEntityResult(int index);
	
	int getIndex();
	
	String getName();

	void removeColumnResult(int index);

	void removeEntityResult(int index);

	void setName(String name);
}
