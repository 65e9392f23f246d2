package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;

/**
 * A many-to-one mapping of the ORM file, with its join columns.
 */
public interface ExternalManyToOneMapping extends ExternalRelationshipMapping {

	/**
	 * Join columns are an ordered list; index places the new column.
	 */
	void addJoinColumn(int index, String columnName);

	/**
	 * This is a boxed Boolean and may be null, so check it before unboxing.
	 */
	Boolean getId();

	ExternalJoinColumn getJoinColumn(int index);

	ListIterator<ExternalJoinColumn> joinColumns();

	int joinColumnsSize();

	void removeJoinColumn(int index);

	void setId(Boolean newValue);
}
