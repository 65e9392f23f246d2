package oracle.jdeveloper.library;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;

/**
 * Stand-in for the libraries the IDE host installs with itself: at startup it registers, in the
 * list {@link #LIST_NAME}, the libraries the add-in asks for by name, each over the jars of the
 * class path that hold it (a jar belongs to a library when its file name starts with one of the
 * library's prefixes).
 */
public final class IdeLibraries
{
	/** The name of the library list the host's own libraries are registered in. */
	public static final String LIST_NAME = "Extension";

	/** Each library: its name, then the file name prefixes of its jars. */
	private static final String[][] LIBRARIES = {
		// the persistence runtime with the APIs it implements
		{ "TopLink", "eclipselink", "org.eclipse.persistence.", "javax.persistence", "commonj.sdo", "jaxb-api" },
		{ "EJB 3.0", "ejb-api", "javax.persistence" },
		// the JDBC drivers of the class path
		{ "Oracle JDBC", "h2-" },
		// the XML parser is the JDK's own: no jar
		{ "Oracle XML Parser v2" },
	};

	private IdeLibraries()
	{
	}

	/**
	 * Registers the libraries over the jars of the class path; done once, by the IDE's startup.
	 */
	public static void install()
	{
		String[] entries = System.getProperty("java.class.path", "").split(File.pathSeparator);

		for (String[] library : LIBRARIES)
		{
			List<File> jars = new ArrayList<File>();

			for (String entry : entries)
			{
				File file = new File(entry);

				for (int i = 1; i < library.length; i++)
				{
					if (file.isFile() && file.getName().startsWith(library[i]))
					{
						jars.add(file.getAbsoluteFile());
						break;
					}
				}
			}

			URLPath classPath = new URLPath(jars.size());

			for (File jar : jars)
			{
				classPath.add(URLFactory.newFileURL(jar));
			}

			JLibraryManager.registerLibrary(LIST_NAME, new JLibrary(library[0], classPath));
		}
	}
}
