package oracle.jdeveloper.java.locator;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import oracle.jdeveloper.java.filter.ClassNameFilter;
import oracle.jdeveloper.java.filter.PackageNameFilter;

/**
 * Stand-in for the IDE host's class locator over a list of class path entries (directories and
 * jar files): finds the top-level types (.class and .java files) they hold, by name.
 */
public class BaseClassLocator
{
	private final List<URL> entries;
	private Map<String, URL> classes;

	public BaseClassLocator(List<URL> entries)
	{
		this.entries = new ArrayList<URL>(entries);
	}

	private synchronized Map<String, URL> classes()
	{
		if (this.classes == null)
		{
			this.classes = new LinkedHashMap<String, URL>();

			for (URL entry : this.entries)
			{
				scan(entry);
			}
		}

		return this.classes;
	}

	private void scan(URL entry)
	{
		try
		{
			String spec = entry.toString();

			if (spec.startsWith("jar:"))
			{
				spec = spec.substring(4, spec.indexOf("!/") < 0 ? spec.length() : spec.indexOf("!/"));
			}

			if (!spec.startsWith("file:"))
			{
				return;
			}

			File file = new File(new URL(spec).toURI());

			if (file.isDirectory())
			{
				scanDirectory(file, "");
			}
			else if (file.isFile())
			{
				scanJar(file);
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		catch (URISyntaxException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	private void scanDirectory(File directory, String packagePrefix) throws IOException
	{
		File[] files = directory.listFiles();

		if (files == null)
		{
			return;
		}

		for (File file : files)
		{
			if (file.isDirectory())
			{
				scanDirectory(file, packagePrefix + file.getName() + '.');
			}
			else
			{
				add(packagePrefix, file.getName(), file.toURI().toURL());
			}
		}
	}

	private void scanJar(File jar) throws IOException
	{
		try (JarFile jarFile = new JarFile(jar))
		{
			for (Enumeration<JarEntry> e = jarFile.entries(); e.hasMoreElements(); )
			{
				String name = e.nextElement().getName();
				int slash = name.lastIndexOf('/');
				String packagePrefix = name.substring(0, slash + 1).replace('/', '.');
				add(packagePrefix, name.substring(slash + 1), new URL("jar:" + jar.toURI().toURL() + "!/" + name));
			}
		}
	}

	private void add(String packagePrefix, String fileName, URL url)
	{
		String shortName;

		if (fileName.endsWith(".class"))
		{
			shortName = fileName.substring(0, fileName.length() - 6);
		}
		else if (fileName.endsWith(".java"))
		{
			shortName = fileName.substring(0, fileName.length() - 5);
		}
		else
		{
			return;
		}

		if (shortName.indexOf('$') < 0 && !this.classes.containsKey(packagePrefix + shortName))
		{
			this.classes.put(packagePrefix + shortName, url);
		}
	}

	private static String packageOf(String className)
	{
		int dot = className.lastIndexOf('.');
		return (dot < 0) ? "" : className.substring(0, dot);
	}

	public Collection<String> getAllClasses()
	{
		return new ArrayList<String>(classes().keySet());
	}

	public Collection<String> getAllClasses(ClassNameFilter filter)
	{
		List<String> result = new ArrayList<String>();

		for (String className : classes().keySet())
		{
			String packageName = packageOf(className);
			String shortName = className.substring(className.lastIndexOf('.') + 1);

			if (filter.acceptClassName(shortName, packageName))
			{
				result.add(className);
			}
		}

		return result;
	}

	public Collection<String> getAllPackages(PackageNameFilter filter)
	{
		Collection<String> packages = new TreeSet<String>();

		for (String className : classes().keySet())
		{
			String packageName = packageOf(className);

			if (packageName.length() > 0 && filter.acceptPackageName(packageName))
			{
				packages.add(packageName);
			}
		}

		return packages;
	}

	public Collection<String> getClassesInPackage(String packageName)
	{
		List<String> result = new ArrayList<String>();

		for (String className : classes().keySet())
		{
			if (packageOf(className).equals(packageName))
			{
				result.add(className);
			}
		}

		return result;
	}

	/**
	 * The URL of the file the class was found in, or null.
	 */
	public URL getURL(String className)
	{
		return classes().get(className);
	}
}
