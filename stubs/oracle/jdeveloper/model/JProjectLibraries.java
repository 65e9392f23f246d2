package oracle.jdeveloper.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.jdeveloper.library.JDK;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JLibraryManager;
import oracle.jdeveloper.library.JProjectLibraryList;

/**
 * Stand-in for the IDE host's project libraries settings: the names of the libraries a project
 * uses (resolved against the project's own library list, then the IDE's), its exported
 * libraries and its JDK.
 */
public final class JProjectLibraries
{
	private static final Map<Project, JProjectLibraries> INSTANCES = new WeakHashMap<Project, JProjectLibraries>();

	private final List<String> libraryNames = new ArrayList<String>();
	private final JProjectLibraryList projectLibraryList;
	private JLibrary[] exports = new JLibrary[0];

	private JProjectLibraries(Project project)
	{
		this.projectLibraryList = new JProjectLibraryList(project);
	}

	public static synchronized JProjectLibraries getInstance(Project project)
	{
		JProjectLibraries libraries = INSTANCES.get(project);

		if (libraries == null)
		{
			libraries = new JProjectLibraries(project);
			INSTANCES.put(project, libraries);
		}

		return libraries;
	}

	public JProjectLibraryList getProjectLibraryList()
	{
		return this.projectLibraryList;
	}

	public synchronized String[] getLibraryList()
	{
		return this.libraryNames.toArray(new String[this.libraryNames.size()]);
	}

	public synchronized boolean hasLibrary(String libraryName)
	{
		return this.libraryNames.contains(libraryName);
	}

	public synchronized void addLibrary(String libraryName)
	{
		if (!this.libraryNames.contains(libraryName))
		{
			this.libraryNames.add(libraryName);
		}
	}

	public synchronized void removeLibrary(String libraryName)
	{
		this.libraryNames.remove(libraryName);
	}

	/**
	 * The libraries the project uses; names no library answers to are left out.
	 */
	public synchronized JLibrary[] getLibraries()
	{
		List<JLibrary> libraries = new ArrayList<JLibrary>();

		for (String name : this.libraryNames)
		{
			JLibrary library = this.projectLibraryList.findLibrary(name);

			if (library == null)
			{
				library = JLibraryManager.findLibrary(name);
			}

			if (library != null)
			{
				libraries.add(library);
			}
		}

		return libraries.toArray(new JLibrary[libraries.size()]);
	}

	public synchronized JLibrary[] getExports()
	{
		return this.exports.clone();
	}

	public synchronized void setExports(JLibrary[] exports)
	{
		this.exports = Arrays.copyOf(exports, exports.length);
	}

	/**
	 * This stub gives the running JDK for every project; the IDE host gives the JDK chosen in the
	 * project's own settings.
	 */
	public JDK getJDK()
	{
		return JDK.getRunningJDK();
	}
}
