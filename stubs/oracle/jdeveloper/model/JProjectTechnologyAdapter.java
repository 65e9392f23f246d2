package oracle.jdeveloper.model;

/**
 * Stand-in for the IDE host's listener (adapter) of technology scope changes in projects.
 */
public class JProjectTechnologyAdapter
{
	public void technologyAdded(JProjectTechnologyEvent event)
	{
	}

	public void technologyRemoved(JProjectTechnologyEvent event)
	{
	}
}
