/*
 * Base for join column pairs that belong to a one-to-one mapping; getParent casts the inherited
 * parent to that mapping type.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

public abstract class MWOneToOneMappingJoinColumnPair
	extends MWRelationshipMappingJoinColumnPair
{
	public MWOneToOneMappingJoinColumnPair(MWOneToOneMapping parent) 
	{
		super(parent);
	}

	@Override
	public MWOneToOneMapping getParent() {
		return (MWOneToOneMapping) super.getParent();
	}
}
