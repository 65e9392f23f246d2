package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;

/**
 * A join column pair of a relationship mapping; the reference table is the
 * target entity's primary table, the source table the owning entity's.
 */
public abstract class MWRelationshipMappingJoinColumnPair extends MWJoinColumnPair
{
	// ********** constructors **********

	public MWRelationshipMappingJoinColumnPair(MWRelationshipMapping parent)
	{
		super(parent);
	}

	@Override
	public MWRelationshipMapping getParent()
	{
		return (MWRelationshipMapping) super.getParent();
	}

	/**
	 * Null when no target entity is set.
	 */
	@Override
	public MWRelation getReferenceTable()
	{
		MWEntity targetEntity = this.getParent().getTargetEntity();
		if (targetEntity != null) {
			return targetEntity.getPrimaryTable();
		}
		return null;
	}

	@Override
	public MWRelation getSourceTable()
	{
		// The source table is the primary table of the entity owning the mapping.
		return this.getParent().getParent().getPrimaryTable();
	}

	public abstract JPAMetadataType getValueSource();
}
