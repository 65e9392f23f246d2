/*
 * Association tree node for an aggregate descriptor state object. It inherits the checkbox
 * selection, icon choice and click handling of AssociationDescriptorNode, and differs only in
 * having no children.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.AggregateDescriptorStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class AssociationAggregateDescriptorNode
	extends AssociationDescriptorNode<AggregateDescriptorStateObject>
{
	AssociationAggregateDescriptorNode(DescriptorPackageNode node, AggregateDescriptorStateObject stateObject, WorkbenchContextHolder contextHolder, ComponentFactory factory) {
		super(node, stateObject, contextHolder, factory);
	}
	
	
	// ********** DefaultListNode implementation **********
	
	@Override
	public ListValueModel<? extends AutomapNode<? extends StateObject>> getChildrenModel() {
		// The children list is always the null list model, so the node is displayed as a leaf.
		return NullListValueModel.instance();
	}
}
