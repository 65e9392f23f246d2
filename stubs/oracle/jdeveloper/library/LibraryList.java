package oracle.jdeveloper.library;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IDE host's named list of libraries (the IDE's, an add-in's or a project's).
 */
public class LibraryList
{
	private final String name;
	private final List<JLibrary> libraries = new ArrayList<JLibrary>();

	public LibraryList(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	public synchronized List<JLibrary> getLibraries()
	{
		return new ArrayList<JLibrary>(this.libraries);
	}

	public synchronized void add(JLibrary library)
	{
		this.libraries.add(library);
	}

	public synchronized boolean remove(JLibrary library)
	{
		return this.libraries.remove(library);
	}

	public synchronized JLibrary findLibrary(String libraryName)
	{
		for (JLibrary library : this.libraries)
		{
			if (library.getName().equals(libraryName))
			{
				return library;
			}
		}

		return null;
	}

	public String toString()
	{
		return this.name;
	}
}
