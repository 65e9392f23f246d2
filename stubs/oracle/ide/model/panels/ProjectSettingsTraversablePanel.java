package oracle.ide.model.panels;

import oracle.ide.model.Project;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.TraversableContext;

/**
 * Stand-in for the IDE host's project settings page: entering it hands the context to
 * onProjectPanelEntry; the project edited is the context's "Project".
 */
public abstract class ProjectSettingsTraversablePanel extends DefaultTraversablePanel {

	protected ProjectSettingsTraversablePanel() {
		super();
	}

	@Override
	public void onEntry(TraversableContext dataContext) {
		onProjectPanelEntry(dataContext);
	}

	public abstract void onProjectPanelEntry(TraversableContext dataContext);

	/**
	 * Whether the project being edited is the IDE's default project.
	 */
	protected boolean isDefaultProject(TraversableContext dataContext) {
		Object project = dataContext.find("Project");
		return (project instanceof Project) && ((Project) project).isDefault();
	}
}
