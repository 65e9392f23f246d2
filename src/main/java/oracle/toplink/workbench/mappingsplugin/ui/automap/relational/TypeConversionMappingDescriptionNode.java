/*
 * Tree node for a type conversion mapping description in the automap tree. It keeps the aligner it
 * was given and passes it, with the workbench context holder and component factory, to a new
 * TypeConversionMappingDescriptionTreeCell whenever an editor or renderer is requested.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.relational.TypeConversionMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingDescriptionNode;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

final class TypeConversionMappingDescriptionNode
	extends MappingDescriptionNode<TypeConversionMappingDescriptionStateObject> {

	/**
	 * Passed unchanged to every cell this node creates.
	 */
	private final ComponentAligner aligner;

	TypeConversionMappingDescriptionNode(MappingDescriptionMappingNode parentNode, TypeConversionMappingDescriptionStateObject subject, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory, ComponentAligner aligner) {
		super(parentNode, subject, workbenchContextHolder, componentFactory);
		this.aligner = aligner;
	}

	/**
	 * Editor and renderer are each a new cell on every call, never one shared instance.
	 */
	@Override
	public CustomTreeCellEditor getEditor() {
		return new TypeConversionMappingDescriptionTreeCell(this.workbenchContextHolder(), this.componentFactory(), this.aligner);
	}

	@Override
	public CustomTreeCellRenderer getRenderer() {
		return new TypeConversionMappingDescriptionTreeCell(this.workbenchContextHolder(), this.componentFactory(), this.aligner);
	}
}
