package oracle.jdeveloper.java;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;
import oracle.javatools.parser.java.v2.internal.SourceModel;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * Stand-in for the IDE host's Java manager: the Java model of a project (its source path and
 * run class path) or of given paths, handing on to the Java source model of the parser
 * stand-in. A project's manager is rebuilt when the project's paths change.
 */
public class JavaManager extends JavaModel
{
	private static final Map<Project, JavaManager> PROJECT_MANAGERS = new WeakHashMap<Project, JavaManager>();

	private final List<URL> sourcePath;
	private final List<URL> classPath;
	private final SourceModel model;
	private JavaClassLocator locator;

	protected JavaManager(URLPath sourcePath, URLPath classPath)
	{
		this.sourcePath = new ArrayList<URL>(sourcePath.asList());
		this.classPath = new ArrayList<URL>(classPath.asList());
		this.model = new SourceModel(files(this.sourcePath), files(this.classPath));
	}

	private static List<File> files(List<URL> urls)
	{
		List<File> files = new ArrayList<File>();

		for (URL url : urls)
		{
			String spec = url.toString();

			if (spec.startsWith("jar:"))
			{
				int bang = spec.indexOf("!/");
				spec = spec.substring(4, (bang < 0) ? spec.length() : bang);
			}

			if (spec.startsWith("file:"))
			{
				try
				{
					files.add(new File(new URL(spec).toURI()));
				}
				catch (Exception e)
				{
					throw new IllegalArgumentException(spec, e);
				}
			}
		}

		return files;
	}

	public static JavaManager getJavaManager(Project project)
	{
		PathsConfiguration paths = PathsConfiguration.getInstance(project);
		URLPath sourcePath = paths.getSourcePath();
		URLPath classPath = paths.getRunClassPath();

		synchronized (PROJECT_MANAGERS)
		{
			JavaManager manager = PROJECT_MANAGERS.get(project);

			if (manager == null
				|| !manager.sourcePath.equals(sourcePath.asList())
				|| !manager.classPath.equals(classPath.asList()))
			{
				manager = new JavaManager(sourcePath, classPath);
				PROJECT_MANAGERS.put(project, manager);
			}

			return manager;
		}
	}

	public static JavaManager getInstance(Project project)
	{
		return getJavaManager(project);
	}

	/**
	 * A manager of its own over the given paths (not kept).
	 */
	public static JavaManager getJavaManager(URLPath sourcePath, URLPath classPath)
	{
		return new JavaManager(sourcePath, classPath);
	}

	public JavaClass getClass(String className)
	{
		return this.model.getClass(className);
	}

	public JavaClass getClassByVMName(String vmName)
	{
		return this.model.getClassByVMName(vmName);
	}

	public SourceClass getSourceClass(String className)
	{
		return this.model.getSourceClass(className);
	}

	/**
	 * The parsed file of the URL; as in the host, a file read through the Java model has its
	 * node (NodeFactory.find then gives it).
	 */
	public SourceFile getSourceFile(URL url)
	{
		SourceFile sourceFile = this.model.getSourceFile(url);

		if (sourceFile != null)
		{
			NodeFactory.findOrCreate(url);
		}

		return sourceFile;
	}

	/**
	 * Creates the (empty) .java file of the URL if it does not exist, and returns it parsed.
	 */
	public SourceFile createSourceFile(URL url) throws IOException
	{
		File file;

		try
		{
			file = new File(url.toURI());
		}
		catch (URISyntaxException e)
		{
			throw new IOException(e);
		}

		if (!file.exists())
		{
			File parent = file.getParentFile();

			if (parent != null && !parent.isDirectory() && !parent.mkdirs())
			{
				throw new IOException("Cannot create " + parent);
			}

			if (!file.createNewFile())
			{
				throw new IOException("Cannot create " + file);
			}
		}

		return getSourceFile(url);
	}

	public JavaPackage getPackage(String packageName)
	{
		return this.model.getPackage(packageName);
	}

	public synchronized JavaClassLocator getJavaClassLocator()
	{
		if (this.locator == null)
		{
			List<URL> entries = new ArrayList<URL>(this.sourcePath);
			entries.addAll(this.classPath);
			this.locator = new JavaClassLocator(entries);
		}

		return this.locator;
	}

	public SourceTransaction beginTransaction(SourceFile sourceFile)
	{
		return sourceFile.beginTransaction();
	}

	public void commitTransaction(SourceTransaction transaction)
	{
		transaction.commit();
	}

	public ClassLoader getClassLoader()
	{
		return new URLClassLoader(this.classPath.toArray(new URL[this.classPath.size()]), getClass().getClassLoader());
	}
}
