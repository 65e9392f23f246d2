/*
 * Tree node for a many-to-many mapping description. It keeps the aligner handed in by
 * MappingDescriptionNodeBuilder. Whenever the tree asks for an editor or a renderer, it hands out
 * a fresh ManyToManyMappingDescriptionTreeCell built from the same context holder, component
 * factory and aligner.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.relational.ManyToManyMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingDescriptionNode;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

final class ManyToManyMappingDescriptionNode
	extends MappingDescriptionNode<ManyToManyMappingDescriptionStateObject>
{
	/**
	 * Passed on to every cell this node creates, so labels in its editor and its renderer line up
	 * with those of other cells that share the same aligner.
	 */
	private final ComponentAligner aligner; 

	ManyToManyMappingDescriptionNode(MappingDescriptionMappingNode parentNode,
									 ManyToManyMappingDescriptionStateObject stateObject,
	                                 WorkbenchContextHolder workbenchContextHolder,
									 ComponentFactory componentFactory,
									 ComponentAligner aligner)
	{
		super(parentNode, stateObject, workbenchContextHolder, componentFactory);
		this.aligner = aligner;
	}

	public CustomTreeCellEditor getEditor() {
		// A new cell on each call, so the editor and the renderer are always separate component
		// instances.
		return new ManyToManyMappingDescriptionTreeCell(workbenchContextHolder(), this.componentFactory(), this.aligner);
	}

	public CustomTreeCellRenderer getRenderer() {
		return new ManyToManyMappingDescriptionTreeCell(workbenchContextHolder(), this.componentFactory(), this.aligner);
	}
}
