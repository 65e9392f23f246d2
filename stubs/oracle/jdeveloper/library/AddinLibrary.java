package oracle.jdeveloper.library;

import oracle.ide.net.URLPath;

/**
 * Stand-in for the IDE host's library contributed by an add-in (registered with
 * JLibraryManager by the host at start-up).
 */
public class AddinLibrary extends JLibrary
{
	public AddinLibrary(String name, URLPath classPath)
	{
		super(name, classPath);
	}
}
