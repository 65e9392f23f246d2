package oracle.jdeveloper.library;

import oracle.ide.model.Project;

/**
 * Stand-in for the IDE host's library defined inside one project.
 */
public class ProjectLibrary extends JLibrary
{
	private final Project project;

	public ProjectLibrary(Project project, String name)
	{
		super(name);
		this.project = project;
	}

	public Project getProject()
	{
		return this.project;
	}
}
