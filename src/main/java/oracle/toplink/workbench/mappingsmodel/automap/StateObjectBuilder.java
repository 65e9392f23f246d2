/*
 * Factory through which automap state objects are created: descriptor states from the project
 * state and a descriptor, mapping states from a descriptor state and a mapping, and descriptions
 * from a mapping state. NULL_BUILDER is a shared NullStateObjectBuilder.
 */
package oracle.toplink.workbench.mappingsmodel.automap;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;

public interface StateObjectBuilder
{
	public static final StateObjectBuilder NULL_BUILDER = new NullStateObjectBuilder();
	
	DescriptorStateObject buildDescriptorState(ProjectStateObject projectState, MWDescriptor descriptor);
	
	MappingDescriptionStateObject buildMappingDescriptionState(MappingStateObject columnState);

	MappingStateObject buildMappingState(MappingDescriptorStateObject descriptorState, MWMapping mapping);
}
