package oracle.toplink.workbench.mappingsmodel.mapping;

import oracle.toplink.workbench.mappingsmodel.MWNode;

/**
 * A mapping of a map of simple keys and values, held in two fields of another table.
 */
public interface MWDirectMapMapping extends MWNode {
	// the relational form gives the table and columns
}
