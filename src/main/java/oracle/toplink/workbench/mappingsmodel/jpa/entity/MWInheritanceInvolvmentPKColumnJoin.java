package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

/**
 * Primary key join between the primary table of an entity of the JOINED
 * inheritance strategy and the primary table of its inheritance root.
 */
public abstract class MWInheritanceInvolvmentPKColumnJoin extends MWPKColumnJoin {

	MWInheritanceInvolvmentPKColumnJoin(MWInheritanceInvolvementPolicy parent) {
		super(parent);
	}

	@Override
	public MWInheritanceInvolvementPolicy getParent() {
		return (MWInheritanceInvolvementPolicy) super.getParent();
	}

	/**
	 * The source is the entity's own primary table; the reference is the root's.
	 */
	@Override
	public MWRelation getSourceTable() {
		// The source table is the primary table of the entity whose inheritance involvement policy
		// owns this join.
		return this.getParent().getParent().getPrimaryTable();
	}

	@Override
	public MWRelation getReferenceTable() {
		// Without an inheritance root there is no reference table, so this returns null.
		MWEntity root = this.getParent().getInheritenceRoot();
		return (root == null) ? null : root.getPrimaryTable();
	}

	public abstract JPAMetadataType getValueSource();

}
