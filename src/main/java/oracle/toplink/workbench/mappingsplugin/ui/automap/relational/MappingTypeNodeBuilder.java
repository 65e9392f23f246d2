package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingDescriptionNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.ProjectNode;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Node builder for the mapping type step. It builds project, descriptor and mapping nodes but no
 * mapping description nodes. Each node it builds is given this builder, so the whole tree uses it.
 */
final class MappingTypeNodeBuilder implements AutomapNodeBuilder
{
	/**
	 * Creates the node that represents the mapping descriptor (tree node).
	 *
	 * @param parentNode The parent node
	 * @param stateObject The state object for which a node will be created
	 * @param workbenchContextHolder The holder of the current workbench context
	 * @param componentFactory A factory used for creating UI widgets
	 * @return The newly created descriptor node
	 */
	public RelationalClassDescriptorNode buildDescriptorNode(DescriptorPackageNode parentNode,
	                                                         DescriptorStateObject stateObject,
	                                                         WorkbenchContextHolder workbenchContextHolder,
	                                                         ComponentFactory componentFactory)
	{
		// The state object must be a MappingDescriptorStateObject. Any other kind fails here with
		// a ClassCastException.
		return new RelationalClassDescriptorNode(
			parentNode,
			(MappingDescriptorStateObject) stateObject,
			this,
			workbenchContextHolder,
			componentFactory);
	}


	/**
	 * {@inheritDoc}
	 */
	public MappingDescriptionNode<? extends MappingDescriptionStateObject> buildMappingDescriptionNode(MappingNode parentNode,
	                                                                                                   MappingDescriptionStateObject stateObject,
	                                                                                                   WorkbenchContextHolder workbenchContextHolder,
	                                                                                                   ComponentFactory componentFactory)
	{
		// This step's tree stops at mapping nodes. Reaching this method means a description node
		// was requested where none belongs.
		throw new UnsupportedOperationException("The Mapping Type page does not show mapping description");
	}


	/**
	 * Creates the node that represents the mapping created for an attribute
	 * (tree node).
	 *
	 * @param parentNode The parent node
	 * @param stateObject The state object for which a node will be created
	 * @param workbenchContextHolder The holder of the current workbench context
	 * @param componentFactory A factory used for creating UI widgets
	 * @return The newly created mapping node
	 */
	public <T extends DescriptorNode<? extends DescriptorStateObject>>
	MappingTypeMappingNode buildMappingNode(T parentNode,
	                                        MappingStateObject stateObject,
	                                        WorkbenchContextHolder workbenchContextHolder,
	                                        ComponentFactory componentFactory)
	{
		// The parent must be a RelationalClassDescriptorNode, because that is the parent type
		// MappingTypeMappingNode requires. Any other descriptor node fails the cast.
		return new MappingTypeMappingNode(
			(RelationalClassDescriptorNode) parentNode,
			stateObject,
			this,
			workbenchContextHolder,
			componentFactory);
	}


	/**
	 * {@inheritDoc}
	 */
	public ProjectNode buildProjectNode(AutomapNode<? extends StateObject> parentNode,
	                                    ProjectStateObject stateObject,
	                                    WorkbenchContextHolder workbenchContextHolder,
	                                    ComponentFactory componentFactory)
	{
		// Passing this builder lets the project node build its descriptor and mapping children
		// with the same builder.
		return new MappingProjectNode(parentNode, stateObject, this, workbenchContextHolder, componentFactory);
	}
}
