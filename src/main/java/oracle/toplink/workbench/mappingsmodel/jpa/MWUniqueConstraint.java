/*
 * Declares a unique constraint: its ordered columns and their count, its index, and the provider
 * that owns it.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.utility.node.NodeModel;

public interface MWUniqueConstraint extends NodeModel
{
	static final String UNIQUE_COLUMNS_LIST = "uniqueColumns";
	ListIterator<MWColumn> columns();
	int columnsSize();
	int getIndex();
	MWUniqueConstraintProvider getParent();
}
