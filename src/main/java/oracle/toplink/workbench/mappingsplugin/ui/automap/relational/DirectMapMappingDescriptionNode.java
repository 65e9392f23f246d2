/*
 * Tree node for a relational direct map mapping description. It keeps the aligner it is given and
 * passes it, with the inherited workbench context holder and component factory, into every cell it
 * builds. getEditor and getRenderer both return a new DirectMapMappingDescriptionTreeCell, so the
 * displayed row and the editor share one layout.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalDirectMapMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingDescriptionNode;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

final class DirectMapMappingDescriptionNode extends MappingDescriptionNode<RelationalDirectMapMappingDescriptionStateObject>
{
	/**
	 * Used for alignment of components in aligned group 
	 */
	private final ComponentAligner aligner;
	
	DirectMapMappingDescriptionNode(
			MappingDescriptionMappingNode parent,
			RelationalDirectMapMappingDescriptionStateObject stateObject,
			WorkbenchContextHolder workbenchContextHolder, 
			ComponentFactory componentFactory,
			ComponentAligner aligner) 
	{
		super(parent, stateObject, workbenchContextHolder, componentFactory);
		// Stored because each editor or renderer built later needs it.
		this.aligner = aligner;
	}
	
	public CustomTreeCellEditor getEditor() 
	{
		// A new cell is built on every call, so no editor instance is reused.
		return new DirectMapMappingDescriptionTreeCell(
				this.workbenchContextHolder(), 
				this.componentFactory(),
				this.aligner);
	}
	
	public CustomTreeCellRenderer getRenderer() 
	{
		// Built the same way as the editor, so rendering and editing show the same choosers.
		return new DirectMapMappingDescriptionTreeCell(
				this.workbenchContextHolder(), 
				this.componentFactory(),
				this.aligner);
	}
}
