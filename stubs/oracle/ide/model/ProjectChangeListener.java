package oracle.ide.model;

/**
 * Stand-in for the IDE host's project change listener: an adapter told when a project is
 * opened, closed, or its properties change.
 */
public class ProjectChangeListener {

	public ProjectChangeListener() {
		super();
	}

	public void projectOpened(Project project) {
		// nothing by default
	}

	public void projectClosed(Project project) {
		// nothing by default
	}

	public void projectPropertiesChanged(ProjectChangeEvent e) {
		// nothing by default
	}
}
