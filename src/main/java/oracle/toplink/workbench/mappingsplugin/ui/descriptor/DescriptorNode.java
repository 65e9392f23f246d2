/*
 * Shows one MWDescriptor as a node under the given parent, with the descriptor's name as its text
 * and an icon chosen by the descriptor's kind. It names the class property as the one its display
 * string depends on. Its context menu holds only a help group, built from the node's local
 * workbench context. Its tool bar is empty. Selecting it uses DescriptorPane for the properties.
 */
package oracle.toplink.workbench.mappingsplugin.ui.descriptor;

import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.app.ToolBarDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWAggregateDescriptor;
import oracle.toplink.workbench.mappingsplugin.ui.common.MappingsApplicationNode;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * The node of one descriptor of a TopLink map, a child of the map's project
 * node, named after the descriptor's class.
 */
public final class DescriptorNode
	extends MappingsApplicationNode<MWDescriptor>
{
	/**
	 * Creates a new <code>DescriptorNode</code>.
	 *
	 * @param descriptor The descriptor represented by this node
	 * @param parent The node of the map owning the descriptor
	 */
	public DescriptorNode(MWDescriptor descriptor, MappingsApplicationNode<? extends NodeModel> parent) {
		super(descriptor, parent);
	}

	@Override
	protected String buildDisplayString() {
		return this.getValue().getName();
	}

	@Override
	protected String[] displayStringPropertyNames() {
		return new String[] { MWDescriptor.MW_CLASS_PROPERTY };
	}

	@Override
	protected String buildIconKey() {
		// The checks run in order: interface first, then aggregate, then the plain class icon as
		// the fallback.
		if (this.getValue().isInterface()) {
			return "descriptor.interface";
		}

		if (this.getValue() instanceof MWAggregateDescriptor) {
			return "descriptor.aggregate";
		}

		return "descriptor.class";
	}

	@Override
	public GroupContainerDescription buildMenuDescription(WorkbenchContext workbenchContext) {
		RootMenuDescription rootDescription = new RootMenuDescription();
		// The help group is built from the local context derived from the given one, not from the
		// given context itself.
		rootDescription.add(this.buildHelpMenuGroup(this.buildLocalWorkbenchContext(workbenchContext)));
		return rootDescription;
	}

	@Override
	public GroupContainerDescription buildToolBarDescription(WorkbenchContext workbenchContext) {
		return new ToolBarDescription();
	}

	@Override
	public String helpTopicID() {
		return "descriptor";
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		// DescriptorPane.class is typed Class<DescriptorPane>, so it is cast through Class<?> to
		// reach the wildcard type; the unchecked warning is suppressed above.
		return (Class<? extends PropertiesPane<?>>) (Class<?>) DescriptorPane.class;
	}
}
