package oracle.ide;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ActionMap;

import oracle.ide.config.EnvironOptions;
import oracle.ide.config.IdeSettings;
import oracle.ide.controller.Menubar;
import oracle.ide.controls.WaitCursor;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Project;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.model.Recognizer;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.library.IdeLibraries;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;

/**
 * Stand-in for the IDE host itself: started once (see {@link #startup(IdeArgs, File)}), it holds
 * the main window, the open workspaces, the active workspace and project, the default project,
 * the settings and the registry of command ids and actions.
 */
public final class Ide {

	private static IdeArgs ideArgs = new IdeArgs(false);
	private static IdeMainWindow mainWindow;
	private static Menubar menubar = new Menubar();
	private static WaitCursor waitCursor = new WaitCursor(null);
	private static final Workspaces workspaces = new Workspaces();
	private static Workspace activeWorkspace;
	private static Project activeProject;
	private static Project defaultProject;
	private static final IdeSettings settings = new IdeSettings();
	private static final EnvironOptions environOptions = new EnvironOptions();
	private static final ActionMap ideActionMap = new ActionMap();
	private static final Map<String, Integer> commandIds = new HashMap<String, Integer>();
	private static int nextCommandId = 1000;

	private Ide() {
		super();
	}

	/**
	 * Starts the IDE: a workspace with one project in the given directory (the default project
	 * beside them), and with a user interface the main window and its menu bar. The workspace is
	 * opened by {@link #openWorkspaces()}.
	 */
	public static synchronized void startup(IdeArgs args, File directory) {
		ideArgs = args;
		// the IDE's own Java support: Java sources are Java source nodes
		Recognizer.mapExtensionToClass(".java", JavaSourceNode.class);
		// the IDE's offline databases
		OfflineDBObjectProvider.install();
		// the IDE's libraries, which projects and add-ins name
		IdeLibraries.install();
		// the IDE's project and refactoring commands on the navigator's context menus
		oracle.ide.cmd.ProjectCommands.install();
		oracle.jdeveloper.refactoring.RefactorCommands.install();
		defaultProject = new Project(URLFactory.newFileURL(new File(directory, "Default.jpr")));
		defaultProject.setDefault(true);
		Workspace workspace = new Workspace(URLFactory.newFileURL(new File(directory, "Application.jws")));
		Project project = new Project(URLFactory.newFileURL(new File(directory, Project.getDefaultName() + ".jpr")));
		workspace.add(project);
		workspaces.add(workspace);
		activeWorkspace = workspace;
		activeProject = project;
		if (args.getCreateUI()) {
			Runnable create = () -> {
				mainWindow = new IdeMainWindow();
				menubar = mainWindow.getMenubar();
				waitCursor = new WaitCursor(mainWindow);
			};
			if (javax.swing.SwingUtilities.isEventDispatchThread()) {
				create.run();
			}
			else {
				try {
					javax.swing.SwingUtilities.invokeAndWait(create);
				}
				catch (InterruptedException | java.lang.reflect.InvocationTargetException e) {
					throw new IllegalStateException("Cannot create the main window", e);
				}
			}
		}
	}

	/**
	 * Opens the workspaces and their projects (after the add-ins are initialized, so that their
	 * project listeners hear of it).
	 */
	public static void openWorkspaces() {
		for (Workspace workspace : workspaces.workspaces()) {
			try {
				workspace.open();
				for (Project project : workspace.projects()) {
					project.open();
				}
			}
			catch (java.io.IOException e) {
				FeedbackManager.reportException(e);
			}
		}
		if (mainWindow != null) {
			NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow().refresh();
		}
	}

	public static IdeArgs getIdeArgs() {
		return ideArgs;
	}

	/**
	 * The main window; null when the IDE runs without a user interface.
	 */
	public static IdeMainWindow getMainWindow() {
		return mainWindow;
	}

	public static Menubar getMenubar() {
		return menubar;
	}

	public static WaitCursor getWaitCursor() {
		return waitCursor;
	}

	public static Workspaces getWorkspaces() {
		return workspaces;
	}

	public static Workspace getActiveWorkspace() {
		return activeWorkspace;
	}

	public static void setActiveWorkspace(Workspace workspace) {
		activeWorkspace = workspace;
	}

	public static Project getActiveProject() {
		return activeProject;
	}

	public static void setActiveProject(Project project) {
		activeProject = project;
	}

	public static Project getDefaultProject() {
		return defaultProject;
	}

	public static IdeSettings getSettings() {
		return settings;
	}

	public static EnvironOptions getEnvironOptions() {
		return environOptions;
	}

	public static ActionMap getIdeActionMap() {
		return ideActionMap;
	}

	public static String getProgramName() {
		return Version.NAME;
	}

	public static String getProgramShortName() {
		return Version.NAME_SHORT;
	}

	/**
	 * The command id of the name, given out once per name.
	 */
	public static synchronized int findOrCreateCmdID(String name) {
		Integer id = commandIds.get(name);
		if (id == null) {
			id = Integer.valueOf(nextCommandId++);
			commandIds.put(name, id);
		}
		return id.intValue();
	}
}
