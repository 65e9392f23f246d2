/*
 * Describes a primary key by an id validation setting and a position-indexed list of entity
 * columns; addColumn takes a name, and the column is then reached through getColumn at that index.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

import org.eclipse.persistence.annotations.IdValidation;

public interface ExternalPrimaryKey extends ExternalForm
{
	IdValidation getValidation();

	void setValidation(IdValidation validation);
	
	void addColumn(int index, String name);

	ExternalEntityColumn getColumn(int index);

	void removeAllColumns();
	
	void removeColumn(int index);

	ListIterator<ExternalEntityColumn> columns();

	int columnsSize();
}
