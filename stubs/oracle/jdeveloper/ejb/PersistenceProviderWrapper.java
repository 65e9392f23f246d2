package oracle.jdeveloper.ejb;

import java.net.URL;

import oracle.ide.model.Project;

/**
 * Stand-in for the IDE host's wrapper of an entity container (persistence provider
 * configuration) offered by a session facade factory: its name, file and project.
 */
public class PersistenceProviderWrapper
{
	private final String name;
	private final URL url;
	private final Project project;

	public PersistenceProviderWrapper(String name, URL url, Project project)
	{
		this.name = name;
		this.url = url;
		this.project = project;
	}

	public String getName()
	{
		return this.name;
	}

	public URL getURL()
	{
		return this.url;
	}

	public Project getProject()
	{
		return this.project;
	}

	public String toString()
	{
		return this.name;
	}
}
