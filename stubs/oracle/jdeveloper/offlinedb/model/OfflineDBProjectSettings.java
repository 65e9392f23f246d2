package oracle.jdeveloper.offlinedb.model;

import java.net.URL;

import oracle.ide.model.ContentSet;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * Stand-in for the IDE host's offline database settings of a project: the content set whose
 * roots hold its offline databases (by default the project directory's database/).
 */
public class OfflineDBProjectSettings
{
	public static final String CONTENT_SET_KEY = "offlineDatabaseContentSet";

	private final Project project;

	private OfflineDBProjectSettings(Project project)
	{
		this.project = project;
	}

	public static OfflineDBProjectSettings getDatabaseSettings(Project project)
	{
		return new OfflineDBProjectSettings(project);
	}

	/**
	 * The settings, with the default root set when the project has none yet.
	 */
	public static OfflineDBProjectSettings createDatabaseSettings(Project project)
	{
		OfflineDBProjectSettings settings = new OfflineDBProjectSettings(project);
		settings.getContentSet();
		return settings;
	}

	public ContentSet getContentSet()
	{
		ContentSet contentSet = ProjectContent.getInstance(this.project).getContentSet(CONTENT_SET_KEY);

		if (contentSet.getURLPath().size() == 0)
		{
			URL projectDirectory = URLFileSystem.getParent(this.project.getURL());
			contentSet.getURLPath().add(URLFactory.newDirURL(projectDirectory, "database"));
		}

		return contentSet;
	}
}
