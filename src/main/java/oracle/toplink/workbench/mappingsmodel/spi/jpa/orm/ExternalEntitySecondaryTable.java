package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

/**
 * A secondary table of an entity in the ORM file, with its primary key join columns.
 */
public interface ExternalEntitySecondaryTable extends ExternalEntityTable {

	void addPrimaryKeyJoinColumn(int index, String columnName);

	/**
	 * One unique constraint spans all the column names the iterator yields. Constraints are
	 * removed only all together, while primary key join columns are removed one at a time.
	 */
	void addUniqueConstraint(int index, ListIterator<String> columnNames);

	/**
	 * These redeclare the getters of ExternalEntityTable; each is the same method, not a second
	 * one.
	 */
	String getCatalogName();

	String getName();

	ExternalPrimaryKeyJoinColumn getPrimaryKeyJoinColumn(int index);

	String getSchemaName();

	ExternalUniqueConstraint getUniqueConstraint(int index);

	int primaryKeyJoinColumnsSize();

	void removeAllUniqueConstraints();

	void removePrimaryKeyJoinColumn(int index);

	int uniqueConstraintsSize();
}
