package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

/**
 * The collection table of a basic collection or map mapping in the ORM file.
 */
public interface ExternalCollectionTable extends ExternalEntityTable {

	/**
	 * Join columns are an ordered list: index places the new column, and getJoinColumn and
	 * joinColumns read the same order.
	 */
	void addJoinColumn(int index, String name);

	ExternalJoinColumn getJoinColumn(int index);

	ListIterator<ExternalJoinColumn> joinColumns();

	int joinColumnsSize();

	void removeJoinColumn(int index);
}
