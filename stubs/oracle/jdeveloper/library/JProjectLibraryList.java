package oracle.jdeveloper.library;

import oracle.ide.model.Project;

/**
 * Stand-in for the IDE host's list of the libraries a project defines itself.
 */
public class JProjectLibraryList extends LibraryList
{
	private final Project project;

	public JProjectLibraryList(Project project)
	{
		super("Project");
		this.project = project;
	}

	/**
	 * Defines a new (empty) library in the project, or returns the one of that name.
	 */
	public synchronized JLibrary addLibrary(String libraryName)
	{
		JLibrary library = findLibrary(libraryName);

		if (library == null)
		{
			library = new ProjectLibrary(this.project, libraryName);
			add(library);
		}

		return library;
	}
}
