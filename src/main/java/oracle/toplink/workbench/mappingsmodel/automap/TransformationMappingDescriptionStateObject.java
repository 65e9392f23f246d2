/*
 * Base for mapping descriptions that build transformation mappings. Subclasses must supply
 * buildMapping returning an MWTransformationMapping, the model object is read back cast to that
 * type, and such descriptions always report themselves as not automappable.
 */
package oracle.toplink.workbench.mappingsmodel.automap;

import oracle.toplink.workbench.mappingsmodel.mapping.MWTransformationMapping;

public abstract class TransformationMappingDescriptionStateObject extends AbstractMappingDescriptionStateObject
{	
	protected TransformationMappingDescriptionStateObject(MappingStateObject mappingState, String mappingDescriptionType) {
		super(mappingState, mappingDescriptionType);
	}

	@Override
	protected abstract MWTransformationMapping buildMapping();
	
	@Override
	public MWTransformationMapping getModelObject() {
		return (MWTransformationMapping) super.getModelObject();
	}
	
	@Override
	public boolean isAutomappable() {
		return false;
	}
}
