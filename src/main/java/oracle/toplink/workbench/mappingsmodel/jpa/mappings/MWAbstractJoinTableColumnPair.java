/*
 * The base for join-table column pairs whose parent is a join table definition; each pair's source
 * table is taken from that definition's table.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.db.MWRelation;

public abstract class MWAbstractJoinTableColumnPair extends MWJoinColumnPair {

	public MWAbstractJoinTableColumnPair(MWJoinTableDefinition parent) {
		super(parent);
	}

	@Override
    public MWJoinTableDefinition getParent() {
		return (MWJoinTableDefinition) super.getParent();
	}

	@Override
    public MWRelation getSourceTable() {
		return this.getParent().getTable();
	}

}
