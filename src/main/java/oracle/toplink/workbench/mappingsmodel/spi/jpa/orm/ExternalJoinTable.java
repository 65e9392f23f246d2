/*
 * Join table of a relationship mapping, holding two parallel indexed lists of columns, join
 * columns and inverse join columns, each with add, get, iterate, size and remove by index.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

/**
 * The join table of a relationship mapping in the ORM file.
 */
public interface ExternalJoinTable extends ExternalEntityTable {

	/**
	 * Returns nothing, so a caller that needs the new column reads it back with
	 * getInverseJoinColumn at the same index.
	 */
	void addInverseJoinColumn(int index, String columnName);

	void addJoinColumn(int index, String columnName);

	ExternalJoinColumn getInverseJoinColumn(int index);

	ExternalJoinColumn getJoinColumn(int index);

	ListIterator<ExternalJoinColumn> inverseJoinColumns();

	int inverseJoinColumnsSize();

	ListIterator<ExternalJoinColumn> joinColumns();

	int joinColumnsSize();

	void removeInverseJoinColumn(int index);

	void removeJoinColumn(int index);

	void addUniqueConstraint(int index, ListIterator<String> columnNames);

	String getCatalogName();

	String getName();

	String getSchemaName();

	ExternalUniqueConstraint getUniqueConstraint(int index);

	void removeUniqueConstraint(int index);

	void setCatalogName(String catalog);

	void setName(String name);

	void setSchemaName(String name);

	ListIterator<ExternalUniqueConstraint> uniqueConstraints();

	int uniqueConstraintsSize();
}
