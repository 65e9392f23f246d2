package oracle.ide.cmd;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.model.panels.ProjectSettingsDialog;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * Stand-in for the IDE host's project commands: File &gt; Open of a project file (.jpr), File &gt;
 * Close Project and Tools &gt; Project Properties..., the last two also on a project's context
 * menu in the navigator.
 */
public final class ProjectCommands {

	private ProjectCommands() {
		super();
	}

	/**
	 * Puts Close Project on a project's navigator context menu, with Project Properties...
	 */
	public static void install() {
		NavigatorManager.getWorkspaceNavigatorManager().addContextMenuListener(new ContextMenuListener() {
			public void menuWillShow(ContextMenu contextMenu) {
				Context context = contextMenu.getContext();
				if (context.getElement() instanceof Project) {
					Project project = (Project) context.getElement();
					contextMenu.add(item("Project Properties...", () -> showProperties(project)));
					contextMenu.add(item("Close Project", () -> closeProject(project)));
				}
			}

			public void menuWillHide(ContextMenu contextMenu) {
				// nothing to undo
			}

			public boolean handleDefaultAction(Context context) {
				return false;
			}
		}, Project.class);
	}

	/**
	 * File &gt; Close Project, on the project of the current context.
	 */
	public static void addFileMenuItems(JMenu file) {
		file.add(item("Close Project", () -> {
			Project project = currentProject();
			if (project != null) {
				closeProject(project);
			}
		}));
	}

	/**
	 * Tools &gt; Project Properties..., on the project of the current context.
	 */
	public static void addToolsMenuItems(JMenu tools) {
		tools.add(item("Project Properties...", () -> {
			Project project = currentProject();
			if (project != null) {
				showProperties(project);
			}
		}));
	}

	private static JMenuItem item(String text, Runnable action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> action.run());
		return item;
	}

	/**
	 * The project of the main window's context, else the active project.
	 */
	private static Project currentProject() {
		Project project = (Ide.getMainWindow() == null) ? null : Ide.getMainWindow().getContext().getProject();
		return (project != null) ? project : Ide.getActiveProject();
	}

	public static boolean isProjectFile(File file) {
		return file.getName().toLowerCase().endsWith(".jpr");
	}

	/**
	 * Opens the project of the file: the one of the workspaces with that file, else a new one in
	 * the active workspace. Opening reads its file (migrating one of an older version); the
	 * add-ins' project listeners hear that it opened. It becomes the active project.
	 */
	public static Project openProject(File file) {
		URL url = URLFactory.newFileURL(file);
		Project project = null;
		for (Workspace workspace : Ide.getWorkspaces().workspaces()) {
			for (Project candidate : workspace.projects()) {
				if (URLFileSystem.equals(candidate.getURL(), url)) {
					project = candidate;
				}
			}
		}
		if (project == null) {
			project = new Project(url);
			Ide.getActiveWorkspace().add(project);
		}
		try {
			project.open();
		}
		catch (IOException e) {
			FeedbackManager.reportException(e);
		}
		Ide.setActiveProject(project);
		if (Ide.getMainWindow() != null) {
			NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow().refresh();
		}
		return project;
	}

	/**
	 * Closes the project: the editors of its files close, its file is written when it changed and
	 * the add-ins' project listeners hear that it closed.
	 */
	public static void closeProject(Project project) {
		for (Editor editor : EditorManager.getEditorManager().getAllEditors()) {
			Node node = (editor.getContext() == null) ? null : editor.getContext().getNode();
			if ((node != null) && project.containsChild(node)) {
				EditorManager.getEditorManager().closeEditor(editor);
			}
		}
		try {
			if (project.isDirty()) {
				project.save();
			}
			project.close();
		}
		catch (IOException e) {
			FeedbackManager.reportException(e);
		}
		if (Ide.getMainWindow() != null) {
			NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow().refresh();
		}
	}

	public static void showProperties(Project project) {
		ProjectSettingsDialog.show(project);
	}
}
