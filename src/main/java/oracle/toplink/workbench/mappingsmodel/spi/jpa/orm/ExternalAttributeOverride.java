package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * An attribute override of the ORM file: the column an inherited attribute uses.
 */
public interface ExternalAttributeOverride extends ExternalForm {

	/**
	 * Columns are positional, like an association override's join columns; the index places the
	 * new column.
	 */
	void addColumn(int index, String name);

	ListIterator<ExternalEntityColumn> columns();

	int columnsSize();

	ExternalEntityColumn getColumn(int index);

	int getIndex();

	String getName();

	void removeColumn(int index);

	void setName(String name);
}
