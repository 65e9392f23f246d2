package oracle.jdeveloper.model;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * Stand-in for the IDE host's Java project settings: default package and output directory
 * (by default the project directory's classes/; a project file may name another).
 */
public final class JavaProject
{
	private static final Map<Project, JavaProject> INSTANCES = new WeakHashMap<Project, JavaProject>();

	private final Project project;
	private String defaultPackage;
	private URL outputDirectory;

	private JavaProject(Project project)
	{
		this.project = project;
		this.defaultPackage = generateDefaultPackageName(project);
	}

	public static synchronized JavaProject getInstance(Project project)
	{
		JavaProject javaProject = INSTANCES.get(project);

		if (javaProject == null)
		{
			javaProject = new JavaProject(project);
			INSTANCES.put(project, javaProject);
		}

		return javaProject;
	}

	/**
	 * A package name made from the project's name: lower case, letters and digits only.
	 */
	public static String generateDefaultPackageName(Project project)
	{
		String name = URLFileSystem.getName(project.getURL());
		int dot = name.lastIndexOf('.');

		if (dot > 0)
		{
			name = name.substring(0, dot);
		}

		StringBuilder packageName = new StringBuilder();

		for (char c : name.toLowerCase().toCharArray())
		{
			if (packageName.length() == 0 ? Character.isJavaIdentifierStart(c) : Character.isJavaIdentifierPart(c))
			{
				packageName.append(c);
			}
		}

		return (packageName.length() == 0) ? "project" : packageName.toString();
	}

	public String getDefaultPackage()
	{
		return this.defaultPackage;
	}

	public void setDefaultPackage(String defaultPackage)
	{
		this.defaultPackage = defaultPackage;
	}

	public synchronized URL getOutputDirectory()
	{
		if (this.outputDirectory == null)
		{
			URL projectDirectory = URLFileSystem.getParent(this.project.getURL());
			this.outputDirectory = URLFactory.newDirURL(projectDirectory, "classes");
		}

		return this.outputDirectory;
	}

	public synchronized void setOutputDirectory(URL outputDirectory)
	{
		this.outputDirectory = outputDirectory;
	}
}
