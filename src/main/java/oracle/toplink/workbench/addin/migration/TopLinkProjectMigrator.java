/*
 * Migrates legacy TopLink workbench projects in the IDE, choosing the steps from the version
 * string recorded for each pending project. Each project gets a fresh IDE context holding it and a
 * workspace, which the chosen strategy works on. Older projects get their TopLink library
 * exported, a map preference registered, and the legacy .mwp file and descriptor folder moved out
 * of the project directory. Projects matched by the second version group instead have map and
 * sessions preferences rebuilt from their legacy settings. Both strategies end by opening the maps
 * through the shared ContextManager, deleting the old project files, and saving and disposing
 * every open map context.
 */
package oracle.toplink.workbench.addin.migration;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigratorHelper;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilter;
import oracle.ide.panels.TraversableContext;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.toplink.workbench.addin.application.ContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.progress.Status;

public final class TopLinkProjectMigrator
	extends NodeMigratorHelper {

	/**
	 * Shared with the inner migrators for preference lookup and for opening, saving and disposing
	 * map contexts.
	 */
	private ContextManager contextManager;
	private final String MIGHT_BE_10_1_3 = "900";
	/**
	 * Used only to turn status message keys into text for error reports.
	 */
	private ResourceRepository resourceRepository;
	private final String VERSION_10_1_2 = "1012";
	private final String VERSION_10_1_3 = "1013";
	private final String VERSION_10_1_3_TWO = "10.1.3";
	private final String VERSION_9_0_5 = "905";
	private static final String LEGACY_DESCRIPTOR_FOLDER_NAME = "descriptor";
	public static final String OLD_TOPLINK_MAP_NAME = "toplink_mappings";
	public static final String TOPLINK_SESSIONS_FILE_NAME = "sessions.xml";
	public static final String TOPLINK_SESSIONS_FILE_SIMPLE_NAME = "sessions";
	public static final String XML_EXTENSION = ".xml";

	public TopLinkProjectMigrator(ContextManager contextManager,
								  ResourceRepository resourceRepository) {

		this.contextManager = contextManager;
		this.resourceRepository = resourceRepository;
	}

	/**
	 * The checks run in order and the first match wins. A version starting with "905" or
	 * containing "1012" anywhere gets the pre-1013 steps, so "x1012" goes there. Otherwise a
	 * version starting with "1013" or "900", or equal to "10.1.3", gets the 1013 steps, e.g.
	 * "1013_0". Any other version maps to a migrator that does nothing.
	 */
	private Migrator getMigrator(MigrationInfo info) {
		String version = info.getVersion();

		if (version.startsWith(VERSION_9_0_5) || version.indexOf(VERSION_10_1_2) != -1) {
			return new Pre1013ProjectMigrator();
		}
		else if (version.startsWith(VERSION_10_1_3) || version.equals(VERSION_10_1_3_TWO) ||
			version.startsWith(MIGHT_BE_10_1_3)) {

			return new ProjectMigrator1013();
		}
		else {
			return new NullMigrator();
		}
	}

	/**
	 * Only pending entries whose node is a project are handled; a new context is created for each
	 * one rather than shared across projects.
	 */
	public void migrate(MigrationInfo[] migrationInfo, TraversableContext ctx) {
		for (MigrationInfo info : migrationInfo) {
			Node node = info.getNode();

			if (info.getMigrationStatus() == MigrationInfo.MIGRATION_PENDING
						  && node instanceof Project) {

				Project jProject = (Project) node;
				Context context = Context.newIdeContext();

				context.setProject(jProject);
				context.setWorkspace(findWorkspace(ctx));

				Migrator migrator = getMigrator(info);
				migrator.migrate(context);
			}
		}
	}

	/**
	 * The first workspace node among the MigrationInfo lists under "node-migrator-data" wins; with
	 * none, the IDE's active workspace is used.
	 */
	private Workspace findWorkspace(TraversableContext traversableContext) {
		Map<?, ?> data = (Map) traversableContext.get("node-migrator-data");
		for (Object item : data.values()) {
			List<?> list = (List) item;
			for (Object info : list) {
				MigrationInfo migrationInfo = (MigrationInfo) info;
				if (migrationInfo.getNode() instanceof Workspace) {
					return ((Workspace) migrationInfo.getNode());
				}
			}
		}
		return Ide.getActiveWorkspace();
	}

	/**
	 * One strategy per recognised legacy layout, chosen by getMigrator; each receives a context
	 * that already holds the project and workspace.
	 */
	private interface Migrator {
		void migrate(Context context);
	}

	private class NullMigrator
		implements Migrator {

		public void migrate(Context context) {
		}
	}

	/**
	 * Handles projects that keep one "toplink_mappings.mwp" file and a "descriptor" folder
	 * directly beside the project file.
	 */
	private class Pre1013ProjectMigrator
		extends AbstractProjectMigrator {

		private JLibrary findTopLinkLibrary(JLibrary[] libraries) {
			for (JLibrary library : libraries) {
				if ("TopLink".equals(library.getName())) {
					return library;
				}
			}

			return null;
		}

		/**
		 * ls may return null; substituting an empty array lets callers loop over the result and
		 * test its length without null checks.
		 */
		private URLFileSystem.FileInfo[] list(URL directory) {
			URLFileSystem.FileInfo[] children = URLFileSystem.ls(directory);
			if (children == null) {
				children = new URLFileSystem.FileInfo[0];
			}
			return children;
		}

		private URLFileSystem.FileInfo[] list(URL directory, URLFilter filter) {
			URLFileSystem.FileInfo[] children = URLFileSystem.ls(directory, filter);
			if (children == null) {
				children = new URLFileSystem.FileInfo[0];
			}
			return children;
		}

		/**
		 * Order matters: updateTLMapPreferences and moveMWPFiles both scan the project directory
		 * for the legacy files, so the preference is written before moveMWPFiles moves them away.
		 * The maps are opened only after they are in their new folder.
		 */
		public void migrate(Context context) {
			final Project project = context.getProject();

			migrateTopLinkLibrary(project);
			updateTLMapPreferences(project);
			moveMWPFiles(project);
			migrateTopLinkMaps(context);
		}

		/**
		 * Adds the project's TopLink library, if there is one, to the
		 * project's exported libraries.
		 */
		protected void migrateTopLinkLibrary(Project jProject) {
			JProjectLibraries projectLibraries = JProjectLibraries.getInstance(jProject);
			JLibrary[] libraries = projectLibraries.getLibraries();
			JLibrary topLinkLibrary = this.findTopLinkLibrary(libraries);

			// Able to find a TopLink library
			if (topLinkLibrary != null) {
				// Export the TopLink library
				JLibrary[] exportLibraries = CollectionTools.add(projectLibraries.getExports(),
																 topLinkLibrary);

				projectLibraries.setExports(exportLibraries);
			}
		}

		/**
		 * Creates a "descriptor" folder under newPath and copies each .xml file into it. A source
		 * is deleted only after its copy succeeded and only if it is writable; a failed copy is
		 * reported and the source kept. The old folder goes only once it is empty and writable.
		 */
		private void moveDescriptorDirectory(URL oldDescriptorDirectory,
											 URL newPath) {
			URL descriptorDirectory = URLFactory.newDirURL(newPath,
												LEGACY_DESCRIPTOR_FOLDER_NAME);
			URLFileSystem.mkdir(descriptorDirectory);

			URLFileSystem.FileInfo[] descriptorFiles = list(oldDescriptorDirectory,
											  new DescriptorFileFilter());

			for (URLFileSystem.FileInfo fileInfo : descriptorFiles) {
				URL url = fileInfo.getURL();

				try {
					URLFileSystem.copy(url,
									   URLFactory.newFileURL(descriptorDirectory.getPath() +
												 URLFileSystem.getFileName(url)));
				}
				catch (IOException e) {
					FeedbackManager.reportException(e);
					continue;
				}

				if (!URLFileSystem.isReadOnly(url)) {
					URLFileSystem.delete(url);
				}
			}

			if (list(oldDescriptorDirectory).length == 0 &&
				!URLFileSystem.isReadOnly(oldDescriptorDirectory)) {
				URLFileSystem.delete(oldDescriptorDirectory);
			}
		}

		/**
		 * The target is a "toplink_mappings" folder resolved against the first content-set entry
		 * of the preferences for that map name; nothing happens when the project directory holds
		 * no matching legacy files.
		 */
		protected void moveMWPFiles(Project jProject) {
			URL projectDirectory = URLFileSystem.getParent(jProject.getURL());
			URLFileSystem.FileInfo[] topLinkFiles = list(projectDirectory,
										   new TopLinkMapFileFilter());

			if (topLinkFiles.length > 0) {
				final ProjectPreferences prefs = TopLinkProjectMigrator.this.contextManager.findOrCreateTopLinkMapPreferences(OLD_TOPLINK_MAP_NAME,
																										 jProject);
				final URL tlPath = prefs.getContentSet().getURLPath().getFirstEntry();
				URL mapPath = URLFactory.newURL(tlPath, OLD_TOPLINK_MAP_NAME + "/");

				moveTopLinkFiles(topLinkFiles, mapPath);
			}
		}

		/**
		 * TopLinkMapFileFilter admits only the "descriptor" folder and the legacy .mwp file, so
		 * directories here are descriptor folders and files are the map project.
		 */
		private void moveTopLinkFiles(URLFileSystem.FileInfo[] topLinkFiles, URL newMWPDir) {
			for (URLFileSystem.FileInfo fileInfo : topLinkFiles) {
				if (fileInfo.isDirectory()) {
					moveDescriptorDirectory(fileInfo.getURL(), newMWPDir);
				}
				else {
					moveTopLinkMapProject(fileInfo.getURL(), newMWPDir);
				}
			}
		}

		/**
		 * Copies the file first and deletes the source only after the copy succeeded and only if
		 * it is writable; on a failed copy the error is reported and the original stays.
		 */
		private void moveTopLinkMapProject(URL mwpFile, URL newPath) {
			URL newMWPUrl = URLFactory.newFileURL(newPath.getPath() +
									URLFileSystem.getFileName(mwpFile));

			try {
				URLFileSystem.copy(mwpFile, newMWPUrl);
			}
			catch (IOException e) {
				FeedbackManager.reportException(e);
				return;
			}

			if (!URLFileSystem.isReadOnly(mwpFile)) {
				URLFileSystem.delete(mwpFile);
			}
		}

		/**
		 * Points project-path at "toplink_mappings/toplink_mappings.mwp", the file name that
		 * moveMWPFiles gives the moved project inside its "toplink_mappings" folder, but only when
		 * legacy files are present.
		 */
		protected void updateTLMapPreferences(Project jProject) {
			URL projectDirectory =
					URLFileSystem.getParent(jProject.getURL());
			URLFileSystem.FileInfo[] topLinkFiles = list(projectDirectory,
										   new TopLinkMapFileFilter());

			if (topLinkFiles.length > 0) {
				final ProjectPreferences prefs =
						TopLinkProjectMigrator.this.contextManager.findOrCreateTopLinkMapPreferences(OLD_TOPLINK_MAP_NAME,
																				 jProject);

				prefs.setDefault("project-path", "");
				prefs.setValue("project-path",
								   OLD_TOPLINK_MAP_NAME + "/" +
								   OLD_TOPLINK_MAP_NAME + ".mwp");
			}
		}
	}

	private class ProjectMigrator1013 extends AbstractProjectMigrator {

		/**
		 * The legacy preferences are converted before the maps are opened, purged, saved and
		 * disposed.
		 */
		public void migrate(Context context) {
			migratePreferences(context);
			migrateTopLinkMaps(context);
		}

		private void migratePreferences(Context context) {
			final Project project = context.getProject();
			Legacy1013TopLinkProjectSettings oldSettings =
					Legacy1013TopLinkProjectSettings.getInstance(project);

			// IdentityHashMap keys by reference, so two equal map names held in distinct String
			// instances would both be kept.
			Map<String, String> mapLocations = new IdentityHashMap<>();

			Iterator<String> mapNames = oldSettings.getTopLinkMapNames();
			while (mapNames.hasNext()) {
				final String mapName = mapNames.next();
				mapLocations.put(mapName,
								 oldSettings.getTopLinkMapLocation(mapName));
			}

			// The set drops duplicate sessions locations; all legacy values are read before
			// removeInstance is called for the project.
			Set<String> sessionsLocations = CollectionTools.set(oldSettings.getTopLinkSessionsLocations(project));

			Legacy1013TopLinkProjectSettings.removeInstance(project);

			// save the new MWP file locations
			for (String tlMapName : mapLocations.keySet()) {
				final ProjectPreferences prefs =
						TopLinkProjectMigrator.this.contextManager.findOrCreateTopLinkMapPreferences(tlMapName,
																				 project);
				prefs.setDefault("project-path", "");
				prefs.setValue("project-path", mapLocations.get(tlMapName));
			}

			//SessionsFile migration..
			URL projectLocation = project.getURL();
			for (String sessionsPath : sessionsLocations) {
				String newLocation;

				File file = new File(sessionsPath);
				// An absolute path is made relative to the project URL when toRelativeSpec can do
				// so, otherwise the URL's file part is kept; a relative path is stored as given.
				if (file.isAbsolute()) {
					//make relative if we can
					URL potentialSessionsFile = URLFactory.newFileURL(sessionsPath);
					newLocation = URLFileSystem.toRelativeSpec(potentialSessionsFile,
															   projectLocation,
															   true);
					//wasn't able to build a relative spec
					if (newLocation == null) {
						newLocation = potentialSessionsFile.getFile();
					}
				}
				else {
					newLocation = sessionsPath;
				}
				final ProjectPreferences preferences =
						TopLinkProjectMigrator.this.contextManager.buildTopLinkSessionsPreferences(newLocation,
																					   project);
				// Backslashes become forward slashes, e.g. "conf\\sessions.xml" is stored as
				// "conf/sessions.xml"; relative-to-project is decided from the unconverted path,
				// so here it is true.
				preferences.setValue("location",
										 newLocation.replace('\\', '/'));

				preferences.setValue(
						"relative-to-project", !new File(newLocation).isAbsolute());
			}
		}
	}

	/**
	 * Accepts plain files whose name ends in ".xml"; directories are rejected even when their name
	 * ends that way.
	 */
	private class DescriptorFileFilter implements URLFilter {

		public boolean accept(URL url) {
			return !URLFileSystem.isDirectory(url) &&
				   URLFileSystem.getFileName(url).endsWith(TopLinkProjectMigrator.XML_EXTENSION);
		}
	}

	/**
	 * Accepts the file named "toplink_mappings.mwp" and any directory named "descriptor"; a plain
	 * file called "descriptor" is rejected.
	 */
	private class TopLinkMapFileFilter implements URLFilter {

		public boolean accept(URL url) {
			final String fileName = URLFileSystem.getFileName(url);
			final String projectName = OLD_TOPLINK_MAP_NAME + ".mwp";
			return (projectName.equals(fileName) ||
					(URLFileSystem.isDirectory(url) &&
					 LEGACY_DESCRIPTOR_FOLDER_NAME.equals(fileName)));
		}
	}

	private abstract class AbstractProjectMigrator
		implements Migrator {

		/**
		 * Opens the maps for the context and reports every returned status. Each open project
		 * context then has its old files purged and is saved. Dispose runs even when purge or save
		 * throws IOException, which is only reported.
		 */
		protected void migrateTopLinkMaps(Context context) {
			Collection<Status> statusList =
					TopLinkProjectMigrator.this.contextManager.openTopLinkMaps(context);
			this.reportErrors(statusList);

			Iterator<TopLinkProjectContext> iter =
					TopLinkProjectMigrator.this.contextManager.projectContexts();
			while (iter.hasNext()) {
				final TopLinkProjectContext projectContext = iter.next();
				try {
					purgeOldMWPFiles(projectContext);
					projectContext.save();
				}
				catch (IOException e) {
					FeedbackManager.reportException(e);
				}
				TopLinkProjectMigrator.this.contextManager.dispose(projectContext);
			}
		}

		/**
		 * Tries to delete the old mwp file of the given context along with
		 * the xml files of its descriptor directory.
		 */
		private void purgeOldMWPFiles(TopLinkProjectContext ctx) {
			File saveDir = ctx.getModelObject().getSaveDirectory();
			File mwpFile = ctx.getModelObject().getProjectFile();

			// Nothing else is removed unless deleting the old project file succeeded.
			if (mwpFile.delete()) {
				URL url = FileTools.buildURL(saveDir);

				//finds the descriptor directory if one exists and deletes
				//all the .xml files
				URLFileSystem.FileInfo[] descDirs =
						URLFileSystem.ls(url, new URLFilter() {
					public boolean accept(URL file) {
						return URLFileSystem.isDirectory(file)
							   && URLFileSystem.getFileName(file).equals(
										TopLinkProjectMigrator.LEGACY_DESCRIPTOR_FOLDER_NAME);
					}
				});

				//if the descriptor folder exists, delete all the xml files and
				//if the folder is empty, delete that too
				if (descDirs.length == 1) {

					URL descDir = descDirs[0].getURL();
					URLFileSystem.FileInfo[] descFiles =
							URLFileSystem.ls(descDir, new DescriptorFileFilter());
					for (int i = 0; i < descFiles.length; i++) {
						URLFileSystem.delete((descFiles[i]).getURL());
					}
					//delete empty directory if possible
					if (URLFileSystem.ls(descDir).length == 0) {
						URLFileSystem.delete(descDir);
					}
				}
			}
		}

		/**
		 * Each status message is a resource key; the localized text is reported together with the
		 * status's exception.
		 */
		private void reportErrors(Collection<Status> statusList) {
			for (Status status : statusList) {
				final String localizedMessage =
						TopLinkProjectMigrator.this.resourceRepository.getString(status.getMessage());
				FeedbackManager.reportException(localizedMessage,
												status.getException());
			}
		}
	}
}
