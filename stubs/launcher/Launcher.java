package launcher;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.ExtensionManifest;
import oracle.ide.Ide;
import oracle.ide.IdeArgs;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;

/**
 * The start: plays the IDE's part. Starts the IDE stand-in (with its main window unless
 * headless), creates the add-in named by its manifest (META-INF/extension.xml) through
 * reflection, as the IDE does, initializes it (the manifest's gallery wizards are then under
 * File &gt; New, its inspectors under View &gt; Property Inspector), then opens the files named
 * on the command line through the stand-in's recognizer and editor manager.
 *
 * <p>Usage: {@code launcher.Launcher [-headless] [file ...]}
 */
public final class Launcher {

	/** The add-in class used when no manifest names one. */
	static final String DEFAULT_ADDIN_CLASS = "oracle.toplink.workbench.addin.TopLinkAddin";

	private Launcher() {
		super();
	}

	public static void main(String[] args) throws Exception {
		boolean headless = GraphicsEnvironment.isHeadless();
		List<File> files = new ArrayList<File>();
		for (String arg : args) {
			if ("-headless".equals(arg)) {
				headless = true;
			}
			else {
				files.add(new File(arg).getAbsoluteFile());
			}
		}
		final boolean createUI = !headless;
		// the project's folder is the working directory, which holds the files named
		Ide.startup(new IdeArgs(createUI), new File(System.getProperty("user.dir")).getAbsoluteFile());
		if (createUI) {
			SwingUtilities.invokeAndWait(() -> Ide.getMainWindow().setVisible(true));
		}

		String addinClassName = addinClassName();
		Class<?> addinClass;
		try {
			addinClass = Class.forName(addinClassName);
		}
		catch (ClassNotFoundException e) {
			System.err.println("The add-in class " + addinClassName + " is not in the build.");
			System.exit(2);
			return;
		}

		Object addin;
		try {
			addin = onUIThread(createUI, () -> {
				Constructor<?> constructor = addinClass.getDeclaredConstructor();
				constructor.setAccessible(true);
				Object instance = constructor.newInstance();
				addinClass.getMethod("initialize").invoke(instance);
				return instance;
			});
		}
		catch (Exception e) {
			System.err.println("The add-in " + addinClassName + " failed to start:");
			((e instanceof InvocationTargetException) ? e.getCause() : e).printStackTrace();
			System.exit(3);
			return;
		}
		System.out.println("Add-in " + addin.getClass().getName() + " initialized.");
		addToProject(files);
		onUIThread(createUI, () -> {
			Ide.openWorkspaces();
			return null;
		});
		waitForProjectOpening();

		int failures = 0;
		for (File file : files) {
			if (!open(file, createUI)) {
				failures++;
			}
		}
		if (!createUI) {
			System.exit((failures == 0) ? 0 : 1);
		}
	}

	/**
	 * Waits until the add-in has opened what the project holds: it does so on its "toplink"
	 * worker threads, and the files named are opened, as a user would open them, afterwards.
	 */
	public static void waitForProjectOpening() throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		int idleChecks = 0;
		while ((idleChecks < 3) && (System.currentTimeMillis() < end)) {
			Thread.sleep(100);
			boolean busy = false;
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getName().startsWith("toplink-") && (thread.getState() == Thread.State.RUNNABLE)) {
					busy = true;
				}
			}
			idleChecks = busy ? 0 : idleChecks + 1;
		}
	}

	/**
	 * Makes the files the active project's content, as a project file would before the project
	 * opens: each file's node is in the project, its source root (the directory holding it, or
	 * the one holding its META-INF directory) is on the project's source path, and the project
	 * uses the IDE's "TopLink" library.
	 */
	private static void addToProject(List<File> files) {
		Project project = Ide.getActiveProject();
		URLPath sourcePath = PathsConfiguration.getInstance(project).getProjectSourcePath();
		for (File file : files) {
			Node node = file.isFile() ? NodeFactory.findOrCreate(URLFactory.newFileURL(file)) : null;
			if (node == null) {
				continue;
			}
			if (file.getName().endsWith(".mwp")) {
				// the add-in shows its maps itself, under its TopLink content
				addTopLinkMap(project, file);
				continue;
			}
			project.add(node);
			File root = file.getParentFile();
			if ("META-INF".equals(root.getName())) {
				root = root.getParentFile();
			}
			URL rootURL = URLFactory.newDirURL(root);
			if (!sourcePath.contains(rootURL)) {
				sourcePath.add(rootURL);
			}
		}
		JProjectLibraries.getInstance(project).addLibrary("TopLink");
	}

	/**
	 * Lists the map (a .mwp file) among the project's TopLink maps, as the project file holds
	 * them: under the map's name, its path relative to the project's TopLink content root (the
	 * directory holding the map's directory when the map lies elsewhere).
	 */
	private static void addTopLinkMap(Project project, File file) {
		String name = file.getName().substring(0, file.getName().length() - ".mwp".length());
		ProjectPreferences preferences = TopLinkAddin.getAddin().getContextManager().findOrCreateTopLinkMapPreferences(name, project);
		File root = new File(preferences.getContentSet().getURLPath().getFirstEntry().getFile());
		if (!file.toPath().startsWith(root.toPath())) {
			// the TopLink content lies where the map's own directory lies (root/name/name.mwp)
			root = file.getParentFile().getParentFile();
			preferences.getContentSet().setURLPath(new URLPath(URLFactory.newDirURL(root)));
		}
		preferences.setDefault("project-path", "");
		preferences.setValue("project-path", root.toPath().relativize(file.toPath()).toString());
	}

	/**
	 * Opens the file: recognized as a node (already in the active project) and opened in the editor
	 * the add-ins weigh highest for it.
	 */
	private static boolean open(File file, boolean createUI) {
		if (!file.isFile()) {
			System.err.println("No such file: " + file);
			return false;
		}
		try {
			URL url = URLFactory.newFileURL(file);
			Node node = NodeFactory.findOrCreate(url);
			if (node == null) {
				System.err.println("Cannot open " + file);
				return false;
			}
			Editor editor = onUIThread(createUI, () -> {
				Context context = Context.newIdeContext(node);
				return EditorManager.getEditorManager().openEditor(new OpenEditorOptions(context));
			});
			System.out.println("Opened " + file + " as " + node.getClass().getName()
				+ ((editor == null) ? " (no editor)" : " in " + editor.getClass().getName()));
			return editor != null;
		}
		catch (Exception e) {
			System.err.println("Cannot open " + file + ": " + e);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The add-in class the manifest names (the text or "class" attribute of its first "addin"
	 * element), else the default.
	 */
	static String addinClassName() {
		try {
			String name = ExtensionManifest.getManifest().getAddinClassName();
			return (name == null) ? DEFAULT_ADDIN_CLASS : name;
		}
		catch (IllegalStateException e) {
			System.err.println(e.getMessage() + "; using " + DEFAULT_ADDIN_CLASS);
			return DEFAULT_ADDIN_CLASS;
		}
	}

	private interface Task<T> {
		T run() throws Exception;
	}

	/**
	 * Runs the task on the event thread when there is a user interface, else on this thread.
	 */
	private static <T> T onUIThread(boolean createUI, Task<T> task) throws Exception {
		if (!createUI) {
			return task.run();
		}
		List<Object> result = new ArrayList<Object>();
		List<Exception> failure = new ArrayList<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(task.run());
			}
			catch (Exception e) {
				failure.add(e);
			}
		});
		if (!failure.isEmpty()) {
			Exception e = failure.get(0);
			throw (e instanceof InvocationTargetException) && (e.getCause() instanceof Exception) ? (Exception) e.getCause() : e;
		}
		@SuppressWarnings("unchecked")
		T value = (T) result.get(0);
		return value;
	}
}
