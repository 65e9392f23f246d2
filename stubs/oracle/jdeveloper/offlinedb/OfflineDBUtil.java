package oracle.jdeveloper.offlinedb;

import java.net.URL;

import oracle.ide.net.URLFactory;

/**
 * Stand-in for the IDE host's offline database helpers.
 */
public final class OfflineDBUtil
{
	public static final String EXTENSION = ".offlinedb";

	private OfflineDBUtil()
	{
	}

	/**
	 * The file of the offline database of that name in the directory.
	 */
	public static URL getProviderURL(URL directory, String name)
	{
		return URLFactory.newURL(directory, name + EXTENSION);
	}
}
