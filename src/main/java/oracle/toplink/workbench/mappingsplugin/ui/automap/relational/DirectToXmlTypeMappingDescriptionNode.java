/*
 * Tree node for a direct-to-XML-type mapping description. It keeps the aligner it is given and
 * passes it, with the inherited workbench context holder and component factory, into each cell it
 * builds. It has no cell class of its own: getEditor and getRenderer both build a new
 * RelationalDirectMappingDescriptionTreeCell, the cell used for plain relational direct mapping
 * descriptions.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.relational.DirectToXmlTypeMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingDescriptionNode;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

final class DirectToXmlTypeMappingDescriptionNode extends MappingDescriptionNode<DirectToXmlTypeMappingDescriptionStateObject>
{
	/**
	 * Used for alignment of components in aligned group 
	 */
	private final ComponentAligner aligner;
	
	DirectToXmlTypeMappingDescriptionNode(
			MappingDescriptionMappingNode parent,
			DirectToXmlTypeMappingDescriptionStateObject stateObject,
			WorkbenchContextHolder workbenchContextHolder, 
			ComponentFactory componentFactory,
			ComponentAligner aligner) 
	{
		super(parent, stateObject, workbenchContextHolder, componentFactory);
		// Held so every editor or renderer built later joins the same alignment group.
		this.aligner = aligner;
	}
	
	public CustomTreeCellEditor getEditor() 
	{
		// Builds a new relational direct mapping cell for each edit.
		return new RelationalDirectMappingDescriptionTreeCell(
				this.workbenchContextHolder(), 
				this.componentFactory(),
				this.aligner);
	}
	
	public CustomTreeCellRenderer getRenderer() 
	{
		// Uses the same cell type as the editor, so the rendered row shows what the editor will
		// show.
		return new RelationalDirectMappingDescriptionTreeCell(
				this.workbenchContextHolder(), 
				this.componentFactory(),
				this.aligner);
	}
}
