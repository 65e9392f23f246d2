package oracle.jdeveloper.model;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.library.JDK;
import oracle.jdeveloper.library.JLibrary;

/**
 * Stand-in for the IDE host's project paths settings: the project's Java source path (its
 * "java" content set, by default the project directory's src/), and the class paths built from
 * the output directory and the project's libraries.
 */
public final class PathsConfiguration
{
	public static final String JAVA_CONTENT_SET_KEY = "javaContentSet";

	private static final Map<Project, PathsConfiguration> INSTANCES = new WeakHashMap<Project, PathsConfiguration>();

	private final Project project;

	private PathsConfiguration(Project project)
	{
		this.project = project;
	}

	public static synchronized PathsConfiguration getInstance(Project project)
	{
		PathsConfiguration configuration = INSTANCES.get(project);

		if (configuration == null)
		{
			configuration = new PathsConfiguration(project);
			INSTANCES.put(project, configuration);
		}

		return configuration;
	}

	public ContentSet getJavaContentSet()
	{
		ContentSet contentSet = ProjectContent.getInstance(this.project).getContentSet(JAVA_CONTENT_SET_KEY);

		if (contentSet.getURLPath().size() == 0)
		{
			URL projectDirectory = URLFileSystem.getParent(this.project.getURL());
			contentSet.getURLPath().add(URLFactory.newDirURL(projectDirectory, "src"));
		}

		return contentSet;
	}

	public URLPath getProjectSourcePath()
	{
		return getJavaContentSet().getURLPath();
	}

	public void setProjectSourcePath(URLPath sourcePath)
	{
		getJavaContentSet().setURLPath(sourcePath);
	}

	/**
	 * The source path: the project's own source roots.
	 */
	public URLPath getSourcePath()
	{
		return new URLPath(getProjectSourcePath().asList());
	}

	/**
	 * The compile class path: the output directory, then the project's libraries.
	 */
	public URLPath getClassPath()
	{
		URLPath path = new URLPath();
		URL output = JavaProject.getInstance(this.project).getOutputDirectory();

		if (output != null)
		{
			path.add(output);
		}

		for (JLibrary library : JProjectLibraries.getInstance(this.project).getLibraries())
		{
			for (URL entry : library.getClassPath().asList())
			{
				path.add(entry);
			}
		}

		return path;
	}

	/**
	 * The run class path: the compile class path, then the JDK's.
	 */
	public URLPath getRunClassPath()
	{
		URLPath path = getClassPath();
		JDK jdk = JProjectLibraries.getInstance(this.project).getJDK();

		for (URL entry : jdk.getClassPath().asList())
		{
			path.add(entry);
		}

		return path;
	}
}
