/*
 * Tree node for a relational direct collection mapping description. It holds the aligner handed in
 * by its parent and passes it, along with the inherited workbench context holder and component
 * factory, into every cell it creates. Both the editor and the renderer are new
 * DirectCollectionMappingDescriptionTreeCell instances, so a cell shown for display and one opened
 * for editing lay out the same way.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalDirectCollectionMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingDescriptionNode;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

final class DirectCollectionMappingDescriptionNode extends MappingDescriptionNode<RelationalDirectCollectionMappingDescriptionStateObject>
{
	/**
	 * Used for alignment of components in aligned group 
	 */
	private final ComponentAligner aligner;
	
	
	DirectCollectionMappingDescriptionNode(
			MappingDescriptionMappingNode parent,
			RelationalDirectCollectionMappingDescriptionStateObject stateObject,
			WorkbenchContextHolder workbenchContextHolder, 
			ComponentFactory componentFactory,
			ComponentAligner aligner) 
	{
		super(parent, stateObject, workbenchContextHolder, componentFactory);
		// Kept for the node's lifetime because every call to getEditor or getRenderer builds a new
		// cell that needs it.
		this.aligner = aligner;
	}
	
	
	// ********** MappingDescriptionNode implementation **********
	
	public CustomTreeCellEditor getEditor() 
	{
		// A fresh cell is built on each call, so no editor state carries over from one edit to the
		// next.
		return new DirectCollectionMappingDescriptionTreeCell(
				this.workbenchContextHolder(), 
				this.componentFactory(),
				this.aligner);
	}
	
	
	public CustomTreeCellRenderer getRenderer() 
	{
		// Built exactly like the editor, so the rendered row matches the editor that replaces it.
		return new DirectCollectionMappingDescriptionTreeCell(
				this.workbenchContextHolder(), 
				this.componentFactory(), 
				this.aligner);
	}
}
