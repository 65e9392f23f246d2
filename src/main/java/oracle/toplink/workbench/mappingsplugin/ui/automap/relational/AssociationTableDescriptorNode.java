package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.TableDescriptorStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.uitools.app.CollectionListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyCollectionValueModelAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * The main difference between this implementation and the regular table
 * descriptor node is that an update button is displayed to add or
 * remove additional tables associated with this {@link
 * oracle.toplink.workbench.mappingsmodel.automap.relational.TableDescriptorStateObject
 * TableDescriptorStateObject}.
 * 
 * @see AssociatedTableDialog
 */
final class AssociationTableDescriptorNode extends AssociationDescriptorNode<TableDescriptorStateObject> {

    /**
     * A place holder that holds onto the AssociationTableNode that needs to
     * have its label updated whenever descriptor's state changes that is cause
     * by the hidden state object.
     */
    private PropertyValueModel<AssociationTableNode> associationNodeHolder;

    /**
     * The children of this node is handled differently because the child is
     * created lazily. It gets created when the descriptor gets engaged.
     */
    private ListValueModel<AssociationTableNode> childrenModel;
    
    /**
     * Creates a new <code>AssociationTableDescriptorNode</code>.
     * 
     * @param parentNode The parent node of this calls creating a parent-child
     * hierarchy
     * @param descriptorStateObject The GUI adapter onto a
     * <code>MWRelationalClassDescriptor</code> holding onto additional tables
     * @param workbenchContextHolder The entry point for interacting with the
     * View
     */
    AssociationTableDescriptorNode(DescriptorPackageNode parentNode, 
                                   TableDescriptorStateObject descriptorStateObject, 
                                   WorkbenchContextHolder workbenchContextHolder, 
                                   ComponentFactory componentFactory) {

        // The parent constructor is expected to call initialize, which creates the holder and
        // children model used by engageValue and disengageValue.
        super(parentNode, descriptorStateObject, workbenchContextHolder, componentFactory);
    }

    /**
     * Builds a node wrapping-up the hidden state object
     * {@link TableDescriptorStateObject}.
     * 
     * @return A new child node of this node
     */
    private AssociationTableNode buildAssociationNode() {
        // Wraps the same TableDescriptorStateObject as this node, so the child displays and edits
        // this descriptor's tables.
        return new AssociationTableNode(
            this, 
            getValue(), 
            this.workbenchContextHolder(),
            componentFactory()
        );
    }

    /**
     * Creates the model holding onto the child of this node, which is the
     * actual node wrapping-up the state object, which is used to set the label
     * of this node. The reason why the label is on a node, instead of this
     * node, is the fact that if the user modifies the descriptor, the
     * associated {@link
     * oracle.toplink.workbench.mappingsmodel.db.MWRelation MWRelation}, which is held
     * indirectly on the node, will be needed to be removed from the list of
     * tables.
     * 
     * @return The model holding onto the node using the state object, which
     * contains additional tables
     */
    private ListValueModel<AssociationTableNode> buildChildrenModel() {
        // Adapts the single-valued holder into a list, giving zero children while the holder is
        // null and one child once a node is set.
        return new CollectionListValueModelAdapter<AssociationTableNode>(
            new PropertyCollectionValueModelAdapter<AssociationTableNode>(this.associationNodeHolder)
        );
    }

    @Override
    protected void disengageValue() {
        super.disengageValue();
        // Clearing the holder removes the child from the tree while the descriptor is disengaged.
        this.associationNodeHolder.setValue(null);
    }

    @Override
    protected void engageValue() {
        super.engageValue();
        // A fresh child node is created on each engagement, so the child always exists only while
        // the value is engaged.
        this.associationNodeHolder.setValue(buildAssociationNode());
    }

    @Override
    public ListValueModel<AssociationTableNode> getChildrenModel() {
        return this.childrenModel;
    }

    @Override
    protected void initialize(AutomapNode<? extends StateObject> parentNode,
                              TableDescriptorStateObject descriptorStateObject,
                              AutomapNodeBuilder automapNodeBuilder,
                              WorkbenchContextHolder workbenchContextHolder, 
                              ComponentFactory componentFactory)
    {        
        super.initialize(parentNode, descriptorStateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
        // Must be created after super.initialize and before the children model, which listens to
        // this holder.
        this.associationNodeHolder = new SimplePropertyValueModel<AssociationTableNode>();
        this.childrenModel         = buildChildrenModel();
    }
}
