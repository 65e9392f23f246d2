package oracle.jdeveloper.ejb.cmp;

import oracle.ide.model.Project;
import oracle.ide.util.Namespace;

/**
 * Stand-in for the IDE host's accessors of the EJB wizards' shared state (a Namespace).
 */
public final class CmpProperties
{
	public static final String PROJECT = "project";

	private CmpProperties()
	{
	}

	public static Project getProject(Namespace namespace)
	{
		return (Project) namespace.get(PROJECT);
	}
}
