package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * The mapping of an attribute to a column of the descriptor's table.
 */
public class MWDirectToFieldMapping extends MWRelationalDirectMapping {

	/**
	 * Adds no behavior. The inherited conversion writes a direct mapping of the column, or nothing
	 * when the column is unset.
	 */
	public MWDirectToFieldMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
	}

}
