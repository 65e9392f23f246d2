/*
 * Narrows the table reference state object to collection mappings. Subclasses must build an
 * MWCollectionMapping, and getModelObject casts the inherited model object to that type. All
 * reference automapping is inherited unchanged.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWCollectionMapping;

abstract class CollectionMappingDescriptionStateObject
		extends AbstractTableReferenceMappingDescriptionStateObject {

	CollectionMappingDescriptionStateObject(
		MappingStateObject stateObject, RelationalMappingType mappingType) {
		super(stateObject, mappingType);
	}


	// ********** AbstractMappingDescriptionStateObject overrides **********

	@Override
	protected abstract MWCollectionMapping buildMapping();


	// ********** DescriptionStateObject implementation **********

	@Override
	public MWCollectionMapping getModelObject() {
		return (MWCollectionMapping) super.getModelObject();
	}
}
