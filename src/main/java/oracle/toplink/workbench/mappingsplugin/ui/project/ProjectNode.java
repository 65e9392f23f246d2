package oracle.toplink.workbench.mappingsplugin.ui.project;

import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.app.ToolBarDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.view.EmptyPropertiesPage;
import oracle.toplink.workbench.framework.ui.view.PropertiesPane;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsplugin.MappingsPlugin;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapAction;
import oracle.toplink.workbench.mappingsplugin.ui.common.MappingsApplicationNode;

/**
 * The root node of a TopLink map project (relational, XML or EIS). A
 * relational project can be automapped from its menu.
 */
public final class ProjectNode
	extends MappingsApplicationNode<MWProject>
{
	/**
	 * Creates a new <code>ProjectNode</code>, a root of the navigator.
	 *
	 * @param project The project represented by this node
	 * @param plugin The plug-in to which this node belongs
	 * @param workbenchContext The <code>WorkbenchContext</code> used to obtain
	 * resources
	 */
	public ProjectNode(MWProject project, MappingsPlugin plugin, WorkbenchContext workbenchContext) {
		super(project, workbenchContext.getNodeManager().getRootNode(), plugin, workbenchContext);
	}

	@Override
	protected String buildIconKey() {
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
		workbenchContext = this.buildLocalWorkbenchContext(workbenchContext);
		RootMenuDescription rootDescription = new RootMenuDescription();

		// Only a relational project can be automapped.
		if (this.getValue().isRelational()) {
			MenuGroupDescription automapGroup = new MenuGroupDescription();
			automapGroup.add(new AutomapAction(workbenchContext));
			rootDescription.add(automapGroup);
		}

		rootDescription.add(this.buildHelpMenuGroup(workbenchContext));
		return rootDescription;
	}

	@Override
	public GroupContainerDescription buildToolBarDescription(WorkbenchContext workbenchContext) {
		return new ToolBarDescription();
	}

	@Override
	protected String[] displayStringPropertyNames() {
		return new String[] { MWProject.NAME_PROPERTY };
	}

	@Override
	public String helpTopicID() {
		return "project";
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Class<? extends PropertiesPane<?>> propertiesPaneClass() {
		return (Class<? extends PropertiesPane<?>>) (Class<?>) EmptyPropertiesPage.class;
	}
}
