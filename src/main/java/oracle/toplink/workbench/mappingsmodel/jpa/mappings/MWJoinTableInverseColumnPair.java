package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;

/**
 * Represents a column pair of a join table definition whose reference
 * table is the target entity's table.  This is used for the join table
 * inverse join columns.
 */
public abstract class MWJoinTableInverseColumnPair 
		extends MWAbstractJoinTableColumnPair {

	public MWJoinTableInverseColumnPair(MWJoinTableDefinition parent) {
		super(parent);		
	}

	/**
	 * Returns the primary table of the mapping's target entity which is
	 * the reference relation for the inverse columns.
	 */
	@Override
	public MWRelation getReferenceTable() {
		MWRelationshipMapping mapping = getParent().getParent();
		MWEntity targetEntity = mapping.getTargetEntity();
		if (targetEntity != null)
			return targetEntity.getPrimaryTable();
		return null;
	}
}
