/*
 * Holds the column names of a unique constraint, replaced as a whole through setColumnNames, with
 * a count and a read-only index.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

public interface ExternalUniqueConstraint extends ExternalForm
{
	ListIterator<String> columnNames();

	int columnNamesSize();

	int getIndex();

	void setColumnNames(ListIterator<String> columnNames);
}
