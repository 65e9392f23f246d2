/*
 * Base join column pair for a one-to-many mapping. It narrows the parent type and fixes the
 * tables: the reference table is the owning entity's primary table, and the source table is the
 * target entity's primary table.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;

public abstract class MWOneToManyMappingJoinColumnPair
	extends MWRelationshipMappingJoinColumnPair {

	public MWOneToManyMappingJoinColumnPair(MWOneToManyMapping parent) {
		super(parent);
	}
	
	@Override
	public MWOneToManyMapping getParent() {
		return (MWOneToManyMapping) super.getParent();
	}
	
	//***************** MWRelationshipMappingJoinColumnPair implementation ***************** 
	
	@Override
	public MWRelation getReferenceTable() {
		return getParent().getParent().getPrimaryTable();
	}
	
	@Override
	public MWRelation getSourceTable() {
		// With no target entity yet, there is no source table, so null is returned.
		MWEntity targetEntity = getParent().getTargetEntity();
		if (targetEntity != null) {
			return targetEntity.getPrimaryTable();
		}
		
		return null;
	}
}
