/*
 * Association node for a morphed descriptor that shows an AssociationMorphedDescriptorChildNode
 * for the same state object beneath it. The child is kept in a property holder that is adapted
 * into the list returned as this node's children. engageValue puts a fresh child into the holder
 * and disengageValue sets it to null. Both models are created in initialize, and engageValue,
 * disengageValue and getChildrenModel use them.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.MorphedDescriptorStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.uitools.app.CollectionListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.PropertyCollectionValueModelAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class AssociationMorphedDescriptorNode
	extends AssociationDescriptorNode<MorphedDescriptorStateObject>
{
	/**
	 * Holds the current child node, or null after disengageValue.
	 */
	private PropertyValueModel<AssociationMorphedDescriptorChildNode> childNodeHolder;
	/**
	 * List view built over childNodeHolder, so it changes when the holder's value changes.
	 */
	private ListValueModel<AssociationMorphedDescriptorChildNode> childrenModel;
	
	AssociationMorphedDescriptorNode(DescriptorPackageNode node, MorphedDescriptorStateObject stateObject, WorkbenchContextHolder contextHolder, ComponentFactory factory) {
		super(node, stateObject, contextHolder, factory);
	}
	
	private AssociationMorphedDescriptorChildNode buildChildNode() {
		// Each call creates a new child with this node as its parent and the same state object as
		// its value.
		return new AssociationMorphedDescriptorChildNode(this, this.getValue(), this.workbenchContextHolder(), this.componentFactory());
	}
	
	private ListValueModel<AssociationMorphedDescriptorChildNode> buildChildrenModel() {
		// The holder is adapted first to a collection and then to a list.
		return new CollectionListValueModelAdapter<AssociationMorphedDescriptorChildNode>(
				new PropertyCollectionValueModelAdapter<AssociationMorphedDescriptorChildNode>(this.childNodeHolder));
	}
	
	
	// ********** DefaultListNode implementation **********

	@Override
	protected void disengageValue() {
		super.disengageValue();
		// The superclass disengages first, then the child is cleared from the holder.
		this.childNodeHolder.setValue(null);
	}

	@Override
	protected void engageValue() {
		super.engageValue();
		// A new child is built on each engagement; a child from an earlier engagement is not
		// reused.
		this.childNodeHolder.setValue(this.buildChildNode());
	}
	
	@Override
	public ListValueModel<AssociationMorphedDescriptorChildNode> getChildrenModel() {
		return this.childrenModel;
	}

	@Override
	protected void initialize(AutomapNode<? extends StateObject> parentNode, MorphedDescriptorStateObject stateObject, AutomapNodeBuilder childrenNodeBuilder, WorkbenchContextHolder contextHolder, ComponentFactory factory) {
		super.initialize(parentNode, stateObject, childrenNodeBuilder, contextHolder, factory);
		// The holder must exist before buildChildrenModel wraps it; swapping these two lines would
		// hand a null holder to the adapter.
		this.childNodeHolder = new SimplePropertyValueModel<AssociationMorphedDescriptorChildNode>();
		this.childrenModel = this.buildChildrenModel();
	}
}
