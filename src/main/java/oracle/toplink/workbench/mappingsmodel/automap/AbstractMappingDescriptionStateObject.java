package oracle.toplink.workbench.mappingsmodel.automap;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.utility.Assert;

/**
 * Describe a mapping that has temporarily been "unmapped".
 * This state object and its model object are kept around so that the
 * "work" that we put into characterizing the mapping can be preserved.
 */
public abstract class AbstractMappingDescriptionStateObject
	extends AbstractStateObject
	implements MappingDescriptionStateObject
{

	/** The type of the described mapping. */
	private final String mappingType;


	// ********** Constructor **********

	protected AbstractMappingDescriptionStateObject(MappingStateObject parent, String mappingType) {
		// The parent's mapping may be null; it is then built later by updateModelObjectInternal.
		super(parent, parent.getMapping(), StateObjectBuilder.NULL_BUILDER);
		// A null mapping type fails construction, because updateModelObjectInternal compares
		// against it.
		Assert.isNotNull(mappingType, "The mapping type cannot be null");
		this.mappingType = mappingType;
	}


	// ********** abstract methods **********

	/**
	 * Build a model mapping object.
	 * This is used when the mapping type is not
	 * the MappingType.UNMAPPED option.
	 */
	protected abstract MWMapping buildMapping();


	// ********** overrides **********

	@Override
	public String displayString() {
		// use the state object that is parent here
		return getParent().displayString();
	}

	@Override
	public final MWClassAttribute getAttribute() {
		// use the state object that is parent here
		return getParent().getModelObject();
	}

	@Override
	public MWMappingDescriptor getDescriptor() {
		return getDescriptorStateObject().getModelObject();
	}

	/**
	 * Override to cast to subtype and to eliminate parent directly (since it's a third level object).
	 * We return its parent's parent.
	 */
	@Override
	public MappingDescriptorStateObject getDescriptorStateObject() {
		// Three-level chain: this object, then the mapping state object, then the descriptor state
		// object.
		return getParent().getParent();
	}

	@Override
	public final String getMappingType() {
		return this.mappingType;
	}

	/**
	 * Override to cast to MWMapping.
	 */
	@Override
	public MWMapping getModelObject() {
		return (MWMapping) super.getModelObject();
	}

	/**
	 * Override to cast to MappingStateObject.
	 */
	@Override
	public final MappingStateObject getParent() {
		return (MappingStateObject)super.getParent();
	}

	/**
	 * Build all cached values:<ul>
	 * <li>the mapping
	 * </ul>
	 */
	@Override
	public void updateModelObjectInternal() {
		super.updateModelObjectInternal();
		// Runs after the superclass update, and builds a mapping only when none exists; an
		// UNMAPPED type leaves the model object null.
		if ((getModelObject() == null) && ! MappingType.UNMAPPED.equals(this.mappingType)) {
			this.setNodeModel(this.buildMapping());
		}
	}
}
