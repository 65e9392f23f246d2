package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.Iterator;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.DatabaseMetaNode;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;

/**
 * Common interface for mappings that can have join columns.
 */
public interface MWJoinableMapping
	extends DatabaseMetaNode
{
	// **************** Join columns/pairs ************************************
	
	/**
	 * Return a list iterator of the join column pairs.
	 */
	ListIterator<MWRelationshipMappingJoinColumnPair> joinColumnPairs();
		/**
		 * Property name used for change notifications on the join column pair list.
		 */
		String JOIN_COLUMN_PAIRS_LIST = "joinColumnPairs";  //$NON-NLS-1$
	
	/**
	 * Add a join column pair
	 */
	MWRelationshipMappingJoinColumnPair addJoinColumnPair(MWColumn column);
	
	/**
	 * remove a join column pair
	 */
	void removeJoinColumnPair(MWRelationshipMappingJoinColumnPair joinColumnPair);
	
	/**
	 * Answer the possible source join columns:
	 * this mapping's descriptor's primary table columns
	 */
	Iterator<MWColumn> candidateSourceJoinColumns();

	/**
	 * Answer the possible target join columns:
	 * this mapping's target descriptor's primary table columns
	 */
	Iterator<MWColumn> candidateTargetJoinColumns();
	

}
