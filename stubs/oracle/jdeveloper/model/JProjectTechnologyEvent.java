package oracle.jdeveloper.model;

import java.util.EventObject;

import oracle.ide.model.Project;

/**
 * Stand-in for the IDE host's event: a technology scope was added to or removed from a project.
 */
public class JProjectTechnologyEvent extends EventObject
{
	private final String technology;

	public JProjectTechnologyEvent(Project project, String technology)
	{
		super(project);
		this.technology = technology;
	}

	public Project getProject()
	{
		return (Project) getSource();
	}

	public String getTechnology()
	{
		return this.technology;
	}
}
