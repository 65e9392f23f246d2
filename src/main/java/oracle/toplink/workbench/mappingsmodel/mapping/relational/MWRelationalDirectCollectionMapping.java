package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWDirectCollectionMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * The mapping of a collection of simple values held in a column of another table.
 */
public final class MWRelationalDirectCollectionMapping extends MWRelationalDirectContainerMapping implements MWDirectCollectionMapping {

	/**
	 * Adds no state. The inherited conversion writes nothing, so this mapping never reaches the
	 * runtime descriptor.
	 */
	public MWRelationalDirectCollectionMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
	}

}
