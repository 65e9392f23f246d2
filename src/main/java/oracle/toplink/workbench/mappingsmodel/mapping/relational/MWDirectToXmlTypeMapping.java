package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * The mapping of an XML attribute (a DOM or a string of XML) to an XMLType column.
 */
public final class MWDirectToXmlTypeMapping extends MWDirectToFieldMapping {

	/**
	 * Inherits the runtime conversion unchanged, so it is written as a plain direct mapping of its
	 * column.
	 */
	public MWDirectToXmlTypeMapping(MWMappingDescriptor descriptor, MWClassAttribute attribute) {
		super(descriptor, attribute);
	}

}
