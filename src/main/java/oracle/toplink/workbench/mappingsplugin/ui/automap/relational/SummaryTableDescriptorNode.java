/*
 * A summary-tree node for a descriptor backed by a table. It adds a popup menu and its own tree
 * cell renderer to the shared class-descriptor node behaviour. buildMenuDescription builds a root
 * menu holding one group. That group gets an edit-primary-table action only when the state object
 * reports the primary table as editable. When run, the action calls goTo on the traversal policy
 * given to the menu build, passing -3, this node's state object, and a selector that picks the
 * first child of the node it is handed.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.action.AbstractFrameworkAction;
import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.TableDescriptorStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.NodeSelectorHelper;
import oracle.toplink.workbench.mappingsplugin.ui.automap.StateObjectTreeCellRenderer;
import oracle.toplink.workbench.mappingsplugin.ui.automap.TraversalPolicy;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

final class SummaryTableDescriptorNode
	extends SummaryClassDescriptorNode<TableDescriptorStateObject>
{
	SummaryTableDescriptorNode(
			DescriptorPackageNode parentNode,
			TableDescriptorStateObject stateObject, 
			AutomapNodeBuilder automapNodeBuilder, 
			WorkbenchContextHolder workbenchContextHolder, 
			ComponentFactory componentFactory)
	{
		super(parentNode, stateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
	}

	/**
	 * The traversal policy is captured when the menu is built, so the action keeps using that
	 * policy for every execution.
	 */
	private FrameworkAction buildEditPrimaryTableAction(final TraversalPolicy traversalPolicy) {
		return new AbstractFrameworkAction(this.workbenchContext()) {

			// The selector looks at nothing but the child at index 0 of whatever node goTo hands
			// it.
			private NodeSelectorHelper buildNodeSelectorHelper() {
				return new NodeSelectorHelper() {
					@Override
					public AutomapNode<? extends StateObject> nodeFor(
							AutomapNode<? extends StateObject> automapNode) {
						return automapNode.getChild(0);
					}
				};
			}

			@Override
			protected void execute() {
				traversalPolicy.goTo(-3, SummaryTableDescriptorNode.this.getValue(), this.buildNodeSelectorHelper());
			}

			@Override
			protected void initialize() {
				// The text and the mnemonic are read from the same resource key, and the icon uses
				// the "table" key.
				super.initialize();
				this.initializeText("SUMMARY_TABLE_DESCRIPTOR_NODE_EDIT_PRIMARY_TABLE_ACTION_TEXT");
				this.initializeMnemonic("SUMMARY_TABLE_DESCRIPTOR_NODE_EDIT_PRIMARY_TABLE_ACTION_TEXT");
				this.initializeIcon("table");
			}
		};
	}

	@Override
	protected GroupContainerDescription buildMenuDescription(TraversalPolicy traversalPolicy) {
		RootMenuDescription rootMenuDescription = new RootMenuDescription();
		MenuGroupDescription menuGroupDescription = new MenuGroupDescription();
		rootMenuDescription.add(menuGroupDescription);
		// When the primary table cannot be edited, the group stays empty: the menu is still
		// returned, but it offers no action.
		if (this.getValue().isPrimaryTableEditable()) {
			menuGroupDescription.add(buildEditPrimaryTableAction(traversalPolicy));
		}
		return rootMenuDescription;
	}
	
	@Override
	public CustomTreeCellRenderer getRenderer() {
		// Builds a new renderer on every call, using the application context's resource
		// repository.
		return new StateObjectTreeCellRenderer(new SummaryTableDescriptorTreeCell(this.applicationContext().getResourceRepository()));
	}
}
