/*
 * Declares the factory that turns each kind of automap state object into its tree node. Each
 * method takes the parent node, the state object to wrap, and the context holder and component
 * factory that the new node keeps for its UI. The parent parameter types fix the hierarchy:
 * descriptor nodes sit under descriptor package nodes, mapping nodes under descriptor nodes, and
 * mapping description nodes under mapping nodes.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

public interface AutomapNodeBuilder
{
	/**
	 * The default builder that returns a <code>null</code> value whenever a node is
	 * trying to be built.
	 */
	AutomapNodeBuilder NULL_NODE_BUILDER = new NullAutomapNodeBuilder();

	DescriptorNode<? extends DescriptorStateObject> buildDescriptorNode(DescriptorPackageNode parentNode, DescriptorStateObject descriptorStateObject, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory);
	MappingDescriptionNode<? extends MappingDescriptionStateObject> buildMappingDescriptionNode(MappingNode mappingNode, MappingDescriptionStateObject mappingDescriptionObject, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory);
	<T extends DescriptorNode<? extends DescriptorStateObject>> MappingNode buildMappingNode(T descriptorNode, MappingStateObject mappingStateObject, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory);
	/**
	 * The parent is typed as any AutomapNode because AutomapRootNode passes itself here to create
	 * its single project child.
	 */
	ProjectNode buildProjectNode(AutomapNode<? extends StateObject> parentNode, ProjectStateObject projectStateObject, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory);
}
