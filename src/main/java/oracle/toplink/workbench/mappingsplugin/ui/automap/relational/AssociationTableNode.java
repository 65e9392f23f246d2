package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.EventObject;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

/** 
 * Decorator of a {@link DescriptorStateObject} so the tree cell can be
 * rendered properly (with GUI components). This one is specifically use to
 * update the state of the additional tables associated with a
 * <code>MWRelationalClassDescriptor</code>,
 * to know if it's necessary to add or remove one or many tables associated
 * with the table descriptor being built.
 * 
 * @see AssociatedTableDialog
 */ 
final class AssociationTableNode 
        extends AutomapNode<DescriptorStateObject>
{
    /**
     * Creates a new <code>AssociationTableNode</code>.
     * 
     * @param parentNode The parent node of this node
     * @param stateObject The GUI representation of the descriptor and its
     * tables
     */ 
    AssociationTableNode(AssociationTableDescriptorNode parentNode, 
                         DescriptorStateObject stateObject,
                         WorkbenchContextHolder workbenchContextHolder, 
                         ComponentFactory componentFactory)
    {
        // Uses the null builder because this node is always a leaf and never builds children.
        super(parentNode, stateObject, AutomapNodeBuilder.NULL_NODE_BUILDER, workbenchContextHolder, componentFactory);
    }

    public ListValueModel<? extends AutomapNode<? extends StateObject>> getChildrenModel() {
        // Always a leaf; the table chooser and button live in the cell editor, not in child nodes.
        return NullListValueModel.instance();
    }

    public CustomTreeCellEditor getEditor() {
        // Editor and renderer are the same cell type, so the edited cell looks like the rendered
        // one.
        return new AssociationTableTreeCell(this.workbenchContextHolder(), componentFactory());
    }

    @Override
    public AssociationTableDescriptorNode getParent() {
        return (AssociationTableDescriptorNode) super.getParent();
    }

    public CustomTreeCellRenderer getRenderer() {
        return new AssociationTableTreeCell(this.workbenchContextHolder(), componentFactory());
    }

    @Override
    protected String iconKey() {
        // No icon key, so this node shows no icon beside its cell.
        return null;
    }

    public boolean isEditable(EventObject event) {
        // Every event may start editing so the combo box and button stay usable.
        return true;
    }
}
