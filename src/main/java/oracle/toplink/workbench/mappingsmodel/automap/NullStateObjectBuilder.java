/*
 * Implements the builder by returning null from every build method. A state created with it gets
 * no built children; for example, a MappingStateObject would hold a null description.
 */
package oracle.toplink.workbench.mappingsmodel.automap;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Creates null state objects.
 */
final class NullStateObjectBuilder
	implements StateObjectBuilder
{
	@Override
	public DescriptorStateObject buildDescriptorState(ProjectStateObject parentState, MWDescriptor descriptor) {
		return null;
	}

	@Override
	public MappingDescriptionStateObject buildMappingDescriptionState(MappingStateObject parentState) {
		return null;
	}

	@Override
	public MappingStateObject buildMappingState(MappingDescriptorStateObject parentState, MWMapping mapping) {
		return null;
	}

	public StateObject buildModelObjectState(StateObject parentState, NodeModel nodeModel) {
		return null;
	}
}
