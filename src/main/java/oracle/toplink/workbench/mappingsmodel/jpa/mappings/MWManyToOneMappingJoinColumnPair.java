/*
 * Abstract base for many-to-one join column pairs that narrows getParent to the owning
 * MWManyToOneMapping by a cast.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

/**
 * Join column pair of a many-to-one mapping.
 */
public abstract class MWManyToOneMappingJoinColumnPair
	extends MWRelationshipMappingJoinColumnPair
{
	public MWManyToOneMappingJoinColumnPair(MWManyToOneMapping parent) {
		super(parent);
	}


	@Override
	public MWManyToOneMapping getParent() {
		return (MWManyToOneMapping) super.getParent();
	}
}
