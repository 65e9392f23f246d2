package oracle.toplink.workbench.addin.command;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import launcher.Launcher;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeArgs;
import oracle.ide.cmd.ProjectCommands;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.db.AppDatabaseConnections;
import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.addin.wizard.AbstractWizard;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * The add-in running in the IDE, as the launcher starts it, for the tests that drive it: the stub
 * IDE started (with its main window where there is a display) and the add-in created and initialized once per JVM; each test gets a new
 * project (with its "src" source root and the "TopLink" library) in a directory of its own, once
 * the projects of earlier tests are closed, and a command is scheduled as a wizard's Finish
 * schedules it.
 */
public final class AddinFixture {

	/** The projects the IDE opened at its start, which stay open. */
	private static List<Project> ideProjects;

	private AddinFixture() {
		super();
	}

	/**
	 * Synchronized, so tests running at once start the IDE only once. A null add-in means nothing
	 * is started yet. Once initialize() has run, the add-in's own getAddin() returns it, so this
	 * body runs once per JVM.
	 */
	public static synchronized TopLinkAddin addin() throws Exception {
		if (TopLinkAddin.getAddin() == null) {
			File home = Files.createTempDirectory("ide").toFile();
			// The IDE has a main window only where there is a display. A headless JVM starts it
			// without one.
			Ide.startup(new IdeArgs(!GraphicsEnvironment.isHeadless()), home);
			Constructor<TopLinkAddin> constructor = TopLinkAddin.class.getDeclaredConstructor();
			// The constructor is made accessible so it can be called even if it is not public.
			constructor.setAccessible(true);
			constructor.newInstance().initialize();
			// The workspaces are opened before their projects are recorded. That way
			// closeProjects() keeps what the IDE opened at its start and closes only what tests
			// opened.
			Ide.openWorkspaces();
			ideProjects = new ArrayList<Project>(Ide.getActiveWorkspace().projects());
		}
		return TopLinkAddin.getAddin();
	}

	/**
	 * Closes the projects earlier tests opened, as File &gt; Close Project does, so their maps and
	 * files are not open beside the next test's; their directories are gone with those tests, so
	 * what they left unsaved is dropped.
	 */
	private static void closeProjects() throws Exception {
		// The projects are closed on the event thread, one after another, before this returns.
		SwingUtilities.invokeAndWait(() -> {
			for (Project project : Ide.getActiveWorkspace().projects()) {
				// The IDE's own projects and projects that are already closed are skipped.
				if (project.isOpen() && !ideProjects.contains(project)) {
					// The project is cleared first, so closing it has nothing unsaved to write
					// into a directory that may be gone.
					project.markDirty(false);
					ProjectCommands.closeProject(project);
				}
			}
		});
	}

	/** A new open project in the directory, active, as the context a gallery wizard is given. */
	public static Context newProject(File directory) throws Exception {
		// The IDE must be running before the workspace is used. Earlier tests' projects are closed
		// before this one is made, so only this project is open beside the IDE's own.
		addin();
		closeProjects();
		Project project = new Project(URLFactory.newFileURL(new File(directory, "Project1.jpr")));
		// The source root exists before the project opens.
		new File(directory, "src").mkdirs();
		Ide.getActiveWorkspace().add(project);
		// The library is added before open(), so the project opens already holding it.
		JProjectLibraries.getInstance(project).addLibrary("TopLink");
		project.open();
		Ide.setActiveProject(project);
		// the add-in opens what the project holds on its worker threads, as at the launcher's start
		Launcher.waitForProjectOpening();
		return new Context(Ide.getActiveWorkspace(), project);
	}

	/**
	 * Writes the map under the project's TopLink content (toplink/NAME/NAME.mwp) and lists it
	 * among the project's maps, as the launcher does and a saved project holds them; the project
	 * is then opened again, as the IDE opens a saved project, so the add-in opens the map.
	 */
	public static File addMap(Context context, String name, String text) throws Exception {
		Project project = context.getProject();
		// For the name "hr" this writes toplink/hr/hr.mwp under the project's base directory.
		File file = write(new File(new File(project.getBaseDirectory()), "toplink/" + name + "/" + name + ".mwp"), text);
		ProjectPreferences preferences = addin().getContextManager().findOrCreateTopLinkMapPreferences(name, project);
		preferences.setDefault("project-path", "");
		// The path is relative to the project's toplink directory, so "hr" gives "hr/hr.mwp".
		preferences.setValue("project-path", name + "/" + name + ".mwp");
		// The add-in opens maps when the project opens, so the map is read only after the reopen.
		reopen(context);
		return file;
	}

	/**
	 * Closes the project and opens it again, as the IDE opens a saved project that holds what
	 * was added to it, and waits for the add-in to open what it holds.
	 */
	public static void reopen(Context context) throws Exception {
		context.getProject().close();
		context.getProject().open();
		Launcher.waitForProjectOpening();
	}

	/** A new map of the type in the project, made as the TopLink Object Map wizard's OK makes it. */
	public static TopLinkProjectContext newMap(Context context, String name, TopLinkProjectContext.ProjectType type) throws Exception {
		// The state object is disposed only after the command has been built from it.
		TopLinkMapCreationStateObject stateObject = new TopLinkMapCreationStateObject(addin().getContextManager(), context, null, null, true, false);
		stateObject.setTopLinkMapType(type);
		stateObject.setTopLinkMapName(name);
		SimplePropertyValueModel<TopLinkProjectContext> holder = new SimplePropertyValueModel<TopLinkProjectContext>();
		Command command = new NewTopLinkMapCommand(stateObject, holder);
		stateObject.dispose();
		Status status = run(command);
		// A failed command fails the test with its status as the message.
		if (!status.isOK()) {
			throw new AssertionError(status);
		}
		return holder.getValue();
	}

	/**
	 * A new H2 database in memory with the tables the statements make, as the application's
	 * database connection of that name (the host copies a chosen IDE connection there).
	 */
	public static void addConnection(Context context, String connectionName, String... statements) throws Exception {
		// The nanoTime suffix makes every call a new database, even for a name used before. For
		// example, "hr" gives jdbc:h2:mem:hr<nanos>;DB_CLOSE_DELAY=-1. DB_CLOSE_DELAY=-1 keeps the
		// in-memory tables after the connection below closes.
		String url = "jdbc:h2:mem:" + connectionName + System.nanoTime() + ";DB_CLOSE_DELAY=-1";
		try (Connection connection = DriverManager.getConnection(url, "sa", "")) {
			for (String statement : statements) {
				connection.createStatement().execute(statement);
			}
		}
		Properties properties = new Properties();
		properties.setProperty("customUrl", url);
		properties.setProperty("driver", "org.h2.Driver");
		properties.setProperty("user", "sa");
		properties.setProperty("password", "");
		AppDatabaseConnections.getAppDatabaseConnections(context).putConnection(null, new DatabaseProvider(connectionName, properties));
	}

	/**
	 * Writes a file under the project's directory and, as the launcher does for the files it
	 * is given, makes its node part of the project.
	 */
	public static File addFile(Context context, String path, String text) throws Exception {
		File file = write(new File(new File(context.getProject().getBaseDirectory()), path), text);
		context.getProject().add(NodeFactory.findOrCreate(URLFactory.newFileURL(file)));
		return file;
	}

	/** Writes the file (and the directories it needs). */
	public static File write(File file, String text) throws Exception {
		// Missing parent directories are made. Files.write replaces any file already at the path.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	/**
	 * Writes the project file Project.jpr of the version in the directory, listing the files
	 * (paths in the directory, its source root) and the "TopLink" library, and opens it as File
	 * &gt; Open does; waits for the add-in to open what the project holds.
	 */
	public static Project openProject(File directory, String version, String... files) throws Exception {
		addin();
		closeProjects();
		StringBuilder jpr = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project version=\"" + version + "\">\n");
		jpr.append("  <libraries><library name=\"TopLink\"/></libraries>\n  <files>\n");
		for (String file : files) {
			jpr.append("    <file url=\"").append(file).append("\"/>\n");
		}
		// The empty url makes the project's directory itself its Java source root.
		jpr.append("  </files>\n  <shared-properties><hash n=\"javaContentSet\"><url-path><url url=\"\"/></url-path></hash></shared-properties>\n</project>\n");
		File file = new File(directory, "Project.jpr");
		Files.write(file.toPath(), jpr.toString().getBytes("UTF-8"));
		AtomicReference<Project> project = new AtomicReference<Project>();
		// The project is opened on the event thread. The AtomicReference carries the result out of
		// the lambda.
		SwingUtilities.invokeAndWait(() -> project.set(ProjectCommands.openProject(file)));
		Launcher.waitForProjectOpening();
		// This empty task runs only after every event already queued, so the UI work of the
		// opening is done when this returns.
		SwingUtilities.invokeAndWait(() -> { });
		return project.get();
	}

	/** Schedules the command and waits for it (and the UI work it queued) to end. */
	public static Status run(Command command) throws Exception {
		// The listener is added before schedule(), so a command that ends at once still counts the
		// latch down.
		CountDownLatch done = new CountDownLatch(1);
		AtomicReference<Status> status = new AtomicReference<Status>();
		command.addCommandChangeListener(new CommandChangeAdapter() {
			@Override
			public void done(CommandChangeEvent event) {
				status.set(event.getStatus());
				done.countDown();
			}
		});
		command.schedule();
		// A command that has not ended within 30 seconds fails the test, naming the command.
		if (!done.await(30, TimeUnit.SECONDS)) {
			throw new AssertionError(command.getName() + " did not end");
		}
		// This drains the UI work the command queued before it ended.
		SwingUtilities.invokeAndWait(() -> { });
		Status result = status.get();
		// An exception is printed, not thrown. Callers decide through the status.
		if (result.getException() != null) {
			result.getException().printStackTrace();
		}
		return result;
	}

	/** Counts down once the command the wizard runs on its Finish or OK is done. */
	public static CountDownLatch whenDone(AbstractWizard<?> wizard) {
		// The caller awaits the latch. It counts down once, on the first done event.
		CountDownLatch done = new CountDownLatch(1);
		wizard.addCommandChangeListener(new CommandChangeAdapter() {
			@Override
			public void done(CommandChangeEvent event) {
				done.countDown();
			}
		});
		return done;
	}

	public static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
