package oracle.jdeveloper.library;

import java.io.File;
import java.net.MalformedURLException;

import oracle.ide.net.URLPath;

/**
 * Stand-in for the IDE host's JDK library: the running JDK. Its class path holds the JDK's
 * class archive (lib/rt.jar) where the JDK has one; a modular JDK has none, so it is empty.
 */
public class JDK extends JLibrary
{
	private static JDK running;

	private JDK(String name, URLPath classPath)
	{
		super(name, classPath);
	}

	public static synchronized JDK getRunningJDK()
	{
		if (running == null)
		{
			URLPath path = new URLPath();
			File rt = new File(System.getProperty("java.home"), "lib" + File.separator + "rt.jar");

			if (rt.isFile())
			{
				try
				{
					path.add(rt.toURI().toURL());
				}
				catch (MalformedURLException e)
				{
					throw new IllegalStateException(e);
				}
			}

			running = new JDK("JDK " + System.getProperty("java.version"), path);
		}

		return running;
	}
}
