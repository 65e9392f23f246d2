package oracle.toplink.workbench.mappingsmodel.mapping;

import oracle.toplink.workbench.mappingsmodel.MWNode;

/**
 * A mapping of a collection of simple values, held in a field of another table.
 */
public interface MWDirectCollectionMapping extends MWNode {
	// the relational form gives the table and columns
}
