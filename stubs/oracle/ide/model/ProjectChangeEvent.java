package oracle.ide.model;

import java.util.EventObject;

import oracle.javatools.data.ChangeInfo;

/**
 * Stand-in for the IDE host's project change event: the project and the changes made to its
 * properties.
 */
public class ProjectChangeEvent extends EventObject {

	private final ChangeInfo[] changeDetails;

	public ProjectChangeEvent(Project project, ChangeInfo[] changeDetails) {
		super(project);
		this.changeDetails = (changeDetails == null) ? new ChangeInfo[0] : changeDetails;
	}

	public Project getProject() {
		return (Project) getSource();
	}

	public ChangeInfo[] getChangeDetails() {
		return this.changeDetails;
	}
}
