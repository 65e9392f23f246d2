/*
 * Tree node for a relational direct mapping description in the automap tree. Its editor and its
 * renderer are both RelationalDirectMappingDescriptionTreeCell instances. The node keeps the
 * aligner it is given and passes it to each cell it builds, together with the context holder and
 * component factory it gets from MappingDescriptionNode.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalDirectMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingDescriptionNode;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

final class RelationalDirectMappingDescriptionNode
    extends MappingDescriptionNode<RelationalDirectMappingDescriptionStateObject>
{
    /**
     * Aligner handed to every cell this node creates; it is kept here because the superclass
     * constructor does not take one.
     */
    private final ComponentAligner aligner;
    
    RelationalDirectMappingDescriptionNode(MappingDescriptionMappingNode parent,
                                           RelationalDirectMappingDescriptionStateObject value,
                                           WorkbenchContextHolder workbenchContextHolder,
                                           ComponentFactory componentFactory,
                                           ComponentAligner aligner)
    {
        super(parent, value, workbenchContextHolder, componentFactory);
        this.aligner = aligner;
    }

    @Override
    public CustomTreeCellEditor getEditor()
    {
        // A new cell is built on each call, so the editor and the renderer are always separate
        // component instances.
        return new RelationalDirectMappingDescriptionTreeCell(this.workbenchContextHolder(),
                                                              this.componentFactory(),
                                                              this.aligner);
    }

    @Override
    public CustomTreeCellRenderer getRenderer()
    {
        // Built the same way as in getEditor, because the one cell class serves as both renderer
        // and editor.
        return new RelationalDirectMappingDescriptionTreeCell(this.workbenchContextHolder(),
                                                              this.componentFactory(),
                                                              this.aligner);
    }
}
