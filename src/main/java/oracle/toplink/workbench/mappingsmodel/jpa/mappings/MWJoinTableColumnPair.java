package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;

/**
 * Represents a matching column pair for a join table definition.
 */
public abstract class MWJoinTableColumnPair 
		extends MWAbstractJoinTableColumnPair {
	
	public MWJoinTableColumnPair(MWJoinTableDefinition parent) {
		super(parent);
	}

	/**
	 * Returns the reference relation for a relationship mapping's 
	 * join table definition column pair: the primary table of the
	 * entity that owns the mapping.
	 */
	@Override
	public MWRelation getReferenceTable() {
		MWRelationshipMapping mapping = getParent().getParent();
		MWEntity entity = mapping.getParent();
		return entity.getPrimaryTable();
	}
}
