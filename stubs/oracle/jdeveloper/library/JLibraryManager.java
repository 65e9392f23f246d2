package oracle.jdeveloper.library;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IDE host's library manager: keeps the IDE-wide library lists; the host (the
 * launcher) registers the libraries it installs, and lookups search them by name.
 */
public final class JLibraryManager
{
	private static final List<LibraryList> LISTS = new ArrayList<LibraryList>();

	private JLibraryManager()
	{
	}

	public static synchronized void registerLibrary(String listName, JLibrary library)
	{
		LibraryList target = null;

		for (LibraryList list : LISTS)
		{
			if (list.getName().equals(listName))
			{
				target = list;
			}
		}

		if (target == null)
		{
			target = new LibraryList(listName);
			LISTS.add(target);
		}

		target.add(library);
	}

	public static synchronized LibraryList[] getAllLibraryLists()
	{
		return LISTS.toArray(new LibraryList[LISTS.size()]);
	}

	public static synchronized JLibrary findLibrary(String libraryName)
	{
		for (LibraryList list : LISTS)
		{
			JLibrary library = list.findLibrary(libraryName);

			if (library != null)
			{
				return library;
			}
		}

		return null;
	}
}
