package oracle.toplink.workbench.addin.model.stateobject.sessions;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.NameTools;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.iterators.ArrayIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * Builds a SessionsStateObject filled with defaults for a new sessions.xml and its first session.
 */
public final class SessionsFactory
{
	/**
	 * The context used to get the current project.
	 */
	private Context context;

	/**
	 * Cache of the context manager; we need to check to see if any existing
	 * sessions.xml file includes a session name.
	 */
	private TopLinkContextManager contextManager;

	/**
	 * Cache of the preferences; we use these to get the default session name
	 * and the default sessions.xml name.
	 */
	private Preferences preferences;

	/**
	 * The sessions state object, filled with default values:
	 * <ul>
	 * <li> session name: new session name from the preferences, made unique
	 * across the session names of all sessions.xml files
	 * <li> sessions name: new sessions name from the preferences, made unique
	 * among the files in the META-INF folder of the project source path
	 * <li> project context: the first matching project context
	 * </ul>
	 */
	private SessionsStateObject stateObject;

	/**
	 * Builds a factory that doesn't require a project context.
	 */
	public SessionsFactory(TopLinkContextManager contextManager, Context context, Preferences preferences, DeploymentPlatform deploymentPlatform)
	{
		this(contextManager, context, preferences, deploymentPlatform, false);
	}

	/**
	 * The full constructor.
	 */
	public SessionsFactory(TopLinkContextManager contextManager, Context context, Preferences preferences, DeploymentPlatform deploymentPlatform, boolean projectContextRequired)
	{
		super();
		this.initialize(contextManager, context, preferences, deploymentPlatform, projectContextRequired);
	}

	private SessionsStateObject buildSessionsStateObject(boolean projectContextRequired)
	{
		return new SessionsStateObject(this.contextManager, this.context, projectContextRequired);
	}

	private Iterator<String> buildShortFileNames(File[] files)
	{
		return new TransformationIterator<String, File>(new ArrayIterator<File>(files))
		{
			@Override
			protected String transform(File value)
			{
				return FileTools.stripExtension(value.getName());
			}
		};
	}

	protected TopLinkContextManager contextManager()
	{
		return this.contextManager;
	}

	protected String defaultSessionName()
	{
		// Unique ignoring case against the names in every sessions.xml of the project. For
		// example, "session" becomes a new name when "Session" already exists.
		String defaultSessionName = this.preferences().getString("new-name-session");
		return NameTools.uniqueNameForIgnoreCase(defaultSessionName, this.retrieveSessionNames());
	}
	
	protected URL defaultSessionsLocation()
	{
		// The first entry of the project source path, which is where the META-INF folder is looked
		// for.
		PathsConfiguration pathsConfiguration = PathsConfiguration.getInstance(this.getProject());
		return pathsConfiguration.getProjectSourcePath().getFirstEntry();
	}

	protected String defaultSessionsName()
	{
		String sessionsName = this.preferences().getString("new-name-sessions");

		URL metaInf = URLFactory.newDirURL(this.defaultSessionsLocation(), "META-INF");
		// listFiles returns null when META-INF is missing or is not a directory; then the
		// preference name is used unchanged.
		File[] files = new File(metaInf.getFile()).listFiles();

		if (files != null)
		{
			Iterator<String> existingNames = this.buildShortFileNames(files);
			// Existing names are compared without their extension, so an existing "sessions.xml"
			// blocks the name "sessions".
			sessionsName = NameTools.uniqueNameFor(sessionsName, existingNames);
		}

		return sessionsName + ".xml";
	}

	protected Project getProject()
	{
		return this.context.getProject();
	}

	public SessionsStateObject getSessionsStateObject()
	{
		return this.stateObject;
	}

	public SessionStateObject getSessionStateObject()
	{
		return this.stateObject.getSessionStateObject();
	}

	private void initialize(TopLinkContextManager contextManager, Context context, Preferences preferences, DeploymentPlatform deploymentPlatform, boolean projectContextRequired)
	{
		this.context = context;
		this.preferences = preferences;
		this.contextManager = contextManager;
		this.stateObject = this.buildSessionsStateObject(projectContextRequired);
		this.initializeStateObject(deploymentPlatform);
	}

	private void initializeStateObject(DeploymentPlatform deploymentPlatform)
	{
		// Order matters: the deployment platform must be set before the project context is chosen,
		// because projectContexts filters on it.
		this.stateObject.setSessionsName(this.defaultSessionsName());
		this.stateObject.setSourcePath(this.defaultSessionsLocation());
		this.stateObject.setDeploymentPlatform(deploymentPlatform);
		// The deployment platform can be edited only when one was given; with null it cannot be
		// edited.
		this.stateObject.setDeploymentPlatformEditable(deploymentPlatform != null);

		this.stateObject.getSessionStateObject().setProjectContext(this.initialProjectContext());
		this.stateObject.getSessionStateObject().setName(this.defaultSessionName());
	}

	private TopLinkProjectContext initialProjectContext()
	{
		// Returns the first context that matches the default data source type and the deployment
		// platform, or null if none match.
		Iterator<TopLinkProjectContext> contexts = this.stateObject.getSessionStateObject().projectContexts();
		return contexts.hasNext() ? contexts.next() : null;
	}

	protected Preferences preferences()
	{
		return this.preferences;
	}

	protected Collection<String> retrieveSessionNames()
	{
		List<String> sessionNames = new ArrayList<String>();
		// Collects the names across all sessions contexts of the project. Duplicates are kept,
		// since only membership matters here.
		for (Iterator<TopLinkSessionsContext> iter = this.contextManager().sessionsContexts(this.getProject()); iter.hasNext(); )
		{
			TopLinkSessionsContext context = iter.next();
			CollectionTools.addAll(sessionNames, context.getModelObject().sessionNames());
		}
		return sessionNames;
	}
}
