/*
 * Supplies an AutomapNodeBuilder whose four build methods all return null without reading their
 * arguments, so nothing built through it yields a node. MapAsNode and MappingDescriptionNode pass
 * AutomapNodeBuilder.NULL_NODE_BUILDER to their superclass constructor and answer getChildrenModel
 * with NullListValueModel, so they take a builder only to meet the constructor's signature.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Holds no fields, so one instance can serve any number of nodes and calls in any order.
 */
final class NullAutomapNodeBuilder implements AutomapNodeBuilder
{
	/**
	 * {@inheritDoc}
	 */
	public DescriptorNode<? extends DescriptorStateObject> buildDescriptorNode(DescriptorPackageNode packageNode,
	                                                                            DescriptorStateObject descriptorStateObject,
	                                                                            WorkbenchContextHolder workbenchContextHolder,
	                                                                            ComponentFactory componentFactory)
	{
		// The result is null even for a non-null packageNode and descriptorStateObject;
		// DescriptorPackageNode.addDescriptorNode passes whatever this returns straight to its
		// holder.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public MappingDescriptionNode<? extends MappingDescriptionStateObject> buildMappingDescriptionNode(MappingNode mappingNode,
	                                                                                                   MappingDescriptionStateObject mappingDescriptionStateObject,
	                                                                                                   WorkbenchContextHolder workbenchContextHolder,
	                                                                                                   ComponentFactory componentFactory)
	{
		// Arguments may be null, since none of them is dereferenced here.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public <T extends DescriptorNode<? extends DescriptorStateObject>> MappingNode buildMappingNode(T descriptorNode,
	                                                                                                MappingStateObject mappingStateObject,
	                                                                                                WorkbenchContextHolder workbenchContextHolder,
	                                                                                                ComponentFactory componentFactory)
	{
		// MappingDescriptorNode.transformItem returns this value directly, so every
		// MappingStateObject routed through this builder becomes a null entry.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public ProjectNode buildProjectNode(AutomapNode<? extends StateObject> parent,
	                                    ProjectStateObject projectState,
	                                    WorkbenchContextHolder workbenchContextHolder,
	                                    ComponentFactory componentFactory)
	{
		// A null parent or projectState gives the same null result.
		return null;
	}
}
