package oracle.jdeveloper.model;

import java.net.URL;

import oracle.ide.net.URLFileSystem;

/**
 * Stand-in for the IDE host's project helpers.
 */
public final class JProjectUtil
{
	private JProjectUtil()
	{
	}

	/**
	 * The library name for an archive: its file name without extension.
	 */
	public static String getLibraryNameFromPath(URL location)
	{
		String name = URLFileSystem.getFileName(location);

		if (name.endsWith("!/"))
		{
			name = name.substring(0, name.length() - 2);
		}

		int slash = name.lastIndexOf('/');
		name = name.substring(slash + 1);
		int dot = name.lastIndexOf('.');
		return (dot > 0) ? name.substring(0, dot) : name;
	}
}
