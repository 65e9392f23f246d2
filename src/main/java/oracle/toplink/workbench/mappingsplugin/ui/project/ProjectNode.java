package oracle.toplink.workbench.mappingsplugin.ui.project;

import java.util.Comparator;
import java.util.Iterator;

import oracle.toplink.workbench.addin.model.mappings.DescriptorContainerNode;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.app.ToolBarDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsplugin.MappingsPlugin;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapAction;
import oracle.toplink.workbench.mappingsplugin.ui.common.MappingsApplicationNode;
import oracle.toplink.workbench.mappingsplugin.ui.descriptor.DescriptorNode;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ItemPropertyListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.TransformationListValueModelAdapter;

/**
 * The root node of a TopLink map project (relational, XML or EIS), the
 * container of the map's descriptors, whose nodes are its children (sorted by
 * name). A relational project can be automapped from its menu.
 */
public final class ProjectNode
	extends MappingsApplicationNode<MWProject>
	implements DescriptorContainerNode
{
	/** The nodes of the project's descriptors, sorted by their display strings. */
	private ListValueModel<DescriptorNode> childrenModel;

	/**
	 * Creates a new <code>ProjectNode</code>, a root of the navigator.
	 *
	 * @param project The project represented by this node
	 * @param plugin The plug-in to which this node belongs
	 * @param workbenchContext The <code>WorkbenchContext</code> used to obtain
	 * resources
	 */
	public ProjectNode(MWProject project, MappingsPlugin plugin, WorkbenchContext workbenchContext) {
		// Using the node manager's root node as parent makes this node a root of the navigator.
		super(project, workbenchContext.getNodeManager().getRootNode(), plugin, workbenchContext);
		// This is built once and kept, after super() has stored the project, because
		// buildChildrenModel reads it through getValue().
		this.childrenModel = this.buildChildrenModel();
	}

	private ListValueModel<DescriptorNode> buildChildrenModel() {
		// The adapter listens for DESCRIPTORS_COLLECTION changes on the project, so adding or
		// removing a descriptor updates the children.
		CollectionValueModel<MWDescriptor> descriptorsHolder = new CollectionAspectAdapter<MWDescriptor, MWProject>(MWProject.DESCRIPTORS_COLLECTION, this.getValue()) {
			@Override
			protected Iterator<MWDescriptor> getValueFromSubject() {
				return this.subject.descriptors();
			}
			@Override
			protected int sizeFromSubject() {
				return this.subject.descriptorsSize();
			}
		};
		// Each descriptor is wrapped in a DescriptorNode whose parent is this node.
		ListValueModel<DescriptorNode> nodesHolder = new TransformationListValueModelAdapter<DescriptorNode, MWDescriptor>(descriptorsHolder) {
			@Override
			protected DescriptorNode transformItem(MWDescriptor descriptor) {
				return new DescriptorNode(descriptor, ProjectNode.this);
			}
		};
		// a renamed descriptor's node moves to its new place
		return new SortedListValueModelAdapter<DescriptorNode>(
			new ItemPropertyListValueModelAdapter<DescriptorNode>(nodesHolder, DISPLAY_STRING_PROPERTY),
			new Comparator<DescriptorNode>() {
				// String.compareTo is case-sensitive and compares char values, so "Zeta" sorts
				// before "alpha" because 'Z' (90) is less than 'a' (97).
				public int compare(DescriptorNode node1, DescriptorNode node2) {
					return node1.displayString().compareTo(node2.displayString());
				}
			}
		);
	}

	/**
	 * The map's descriptors.
	 */
	public Iterator<MWDescriptor> descriptors() {
		// This follows the project's own order, not the sorted order of the child nodes.
		return this.getValue().descriptors();
	}

	@Override
	public ListValueModel<DescriptorNode> getChildrenModel() {
		return this.childrenModel;
	}

	@Override
	protected String buildIconKey() {
		// OX is checked before EIS. A project that is neither gets the relational icon.
		if (this.getValue().isOX()) {
			return "project.ox";
		}

		if (this.getValue().isEIS()) {
			return "project.eis";
		}

		return "project.relational";
	}

	@Override
	public GroupContainerDescription buildMenuDescription(WorkbenchContext workbenchContext) {
		// The local context is built first so that the automap and help actions are created with
		// it.
		workbenchContext = this.buildLocalWorkbenchContext(workbenchContext);
		RootMenuDescription rootDescription = new RootMenuDescription();

		// Only a relational project can be automapped.
		if (this.getValue().isRelational()) {
			MenuGroupDescription automapGroup = new MenuGroupDescription();
			automapGroup.add(new AutomapAction(workbenchContext));
			rootDescription.add(automapGroup);
		}

		// Every kind of project gets the help group, placed after the automap group when there is
		// one.
		rootDescription.add(this.buildHelpMenuGroup(workbenchContext));
		return rootDescription;
	}

	@Override
	public GroupContainerDescription buildToolBarDescription(WorkbenchContext workbenchContext) {
		// A project node has no toolbar actions.
		return new ToolBarDescription();
	}

	@Override
	protected String[] displayStringPropertyNames() {
		// Naming the name property here means renaming the project refreshes this node's label.
		return new String[] { MWProject.NAME_PROPERTY };
	}

	@Override
	public String helpTopicID() {
		return "project";
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		// Casting through Class<?> makes the conversion legal Java. Nothing checks it at run time,
		// so ProjectPane must remain a PropertiesPane.
		return (Class<? extends PropertiesPane<?>>) (Class<?>) ProjectPane.class;
	}
}
