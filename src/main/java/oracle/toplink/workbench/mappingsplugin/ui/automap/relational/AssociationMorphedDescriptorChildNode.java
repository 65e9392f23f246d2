/*
 * Leaf shown as the only child of an AssociationMorphedDescriptorNode. It labels the same morphed
 * descriptor state object with a formatted resource string and the aggregate icon, and its
 * renderer draws no border. It builds no children and has no editor of its own.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import javax.swing.border.Border;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.MorphedDescriptorStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;
import oracle.toplink.workbench.uitools.tree.CustomTreeNodeTreeCellRenderer;

final class AssociationMorphedDescriptorChildNode
	extends AutomapNode<MorphedDescriptorStateObject>
{
	AssociationMorphedDescriptorChildNode(AssociationMorphedDescriptorNode parentNode, MorphedDescriptorStateObject stateObject, WorkbenchContextHolder contextHolder, ComponentFactory factory) {
		// Takes the parent's own state object as its value, so both nodes reflect the same
		// descriptor.
		super(parentNode, stateObject, AutomapNodeBuilder.NULL_NODE_BUILDER, contextHolder, factory);
	}
	
	
	// ********** IListVisualNode implementation **********
	
	@Override
	public String displayString() {
		// The value's displayString is inserted as the only argument of the formatted resource
		// string.
		return this.resourceRepository().getString("ASSOCIATION_MORPHED_DESCRIPTOR_CHILD_NODE_DISPLAY_STRING", new String[] {this.getValue().displayString()});
	}
	
	
	// ********** AutomapNode implementation **********
	
	@Override
	public ListValueModel<? extends AutomapNode<? extends StateObject>> getChildrenModel() {
		// The child list is always the null list model, so this node is a leaf.
		return NullListValueModel.instance();
	}
	
	@Override
	public CustomTreeCellRenderer getRenderer() {
		// The anonymous renderer turns setBorder into a no-op, so any border set on it is ignored
		// and the row is drawn without one.
		return new CustomTreeNodeTreeCellRenderer() {
			@Override
			public void setBorder(Border border) {
				// zero out the border
			}
		};
	}
	
	@Override
	protected String iconKey() {
		// Always the aggregate icon, unlike AssociationDescriptorNode.iconKey, which also checks
		// the root and EJB status.
		return "descriptor.aggregate";
	}
}
