package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * An association override of the ORM file: the join columns an inherited relationship uses.
 */
public interface ExternalAssociationOverride extends ExternalForm {

	/**
	 * Join columns are positional: add, get and remove take an index into the list joinColumns()
	 * walks.
	 */
	void addJoinColumn(int index, String name);

	ExternalJoinColumn getJoinColumn(int index);

	String getName();

	ListIterator<ExternalJoinColumn> joinColumns();

	int joinColumnsSize();

	void removeJoinColumn(int index);

	void setName(String name);
}
