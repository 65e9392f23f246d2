/*
 * Automap state for a direct-to-XML-type mapping, tagged DIRECT_TO_XML_TYPE. Unlike the
 * direct-to-field case, it builds its own mapping by asking the owning relational descriptor to
 * add one for the attribute.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToXmlTypeMapping;

public final class DirectToXmlTypeMappingDescriptionStateObject
		extends RelationalDirectMappingDescriptionStateObject {


	// ********** constructor/initialization *********

	DirectToXmlTypeMappingDescriptionStateObject(MappingStateObject stateObject) {
		super(stateObject, RelationalMappingType.DIRECT_TO_XML_TYPE);
	}


	// ********** MappingDescriptionStateObject implementation **********

	@Override
	protected MWDirectToXmlTypeMapping buildMapping() {
		return this.getDescriptor().addDirectToXmlTypeMapping(this.getAttribute());
	}
}
