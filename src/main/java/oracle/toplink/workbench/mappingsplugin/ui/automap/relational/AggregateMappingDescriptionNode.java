/*
 * Tree node for an aggregate mapping description state object in the automap tree. Both its editor
 * and its renderer are new AggregateMappingDescriptionTreeCell instances, built from the context
 * holder and component factory given to the superclass and from the aligner kept here.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.relational.AggregateMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingDescriptionNode;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

final class AggregateMappingDescriptionNode
	extends MappingDescriptionNode<AggregateMappingDescriptionStateObject>
{
	/**
	 * Passed unchanged to every cell this node builds, so the editor and the renderer are aligned
	 * the same way.
	 */
	private final ComponentAligner aligner;
	
	AggregateMappingDescriptionNode(MappingDescriptionMappingNode node, AggregateMappingDescriptionStateObject stateObject, WorkbenchContextHolder contextHolder, ComponentFactory factory, ComponentAligner aligner) {
		super(node, stateObject, contextHolder, factory);
		this.aligner = aligner;
	}
	
	@Override
	public CustomTreeCellEditor getEditor() {
		// A new cell is built on each call, so the editor never shares an instance with the
		// renderer.
		return new AggregateMappingDescriptionTreeCell(this.workbenchContextHolder(), this.componentFactory(), this.aligner);
	}
	
	@Override
	public CustomTreeCellRenderer getRenderer() {
		return new AggregateMappingDescriptionTreeCell(this.workbenchContextHolder(), this.componentFactory(), this.aligner);
	}
}
