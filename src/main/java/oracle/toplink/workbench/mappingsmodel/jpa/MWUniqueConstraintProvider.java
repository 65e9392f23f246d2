/*
 * Declares an owner of unique constraints bound to a database table. It exposes the table and an
 * ordered list of constraints, and builds a new constraint from candidate columns. Constraints can
 * be removed one at a time, from a collection or through an iterator.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.DatabaseMetaNode;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;

public interface MWUniqueConstraintProvider extends DatabaseMetaNode
{
	static final String UNIQUE_CONSTRAINTS_LIST = "uniqueConstraints"; //$NON-NLS-1$
	static final String TABLE_PROPERTY = "table"; //$NON-NLS-1$
	MWRelation getTable();
	ListIterator<MWUniqueConstraint> uniqueConstraints();
	int uniqueConstraintsSize();
	MWUniqueConstraint addUniqueConstraint( ListIterator<MWColumn> candidates );
	void removeUniqueConstraint( MWUniqueConstraint candidate );
	void removeUniqueConstraints( Collection<MWUniqueConstraint> candidates );
	void removeUniqueConstraints( Iterator<MWUniqueConstraint> candidates );
}
