/*
 * Holds the deployment-descriptor location chosen for a CMP migration, reports problems with it,
 * and runs the migration against the current IDE project. During initialization, postInitialize
 * searches the project index for ejb-jar.xml files and records their parent directories. It may
 * add the descriptor's directory to the class path, then selects the first directory found.
 * migrate asks a subclass for a migration manager, sets its input and output directories from the
 * descriptor path and the project source path, updates the class path, runs it and then refreshes
 * the project's navigator. The helper from buildMigrationHelper connects the manager to the
 * project's libraries, class repository and logger.
 */
package oracle.toplink.workbench.addin.model.stateobject.migration;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.index.Index;
import oracle.ide.index.IndexManager;
import oracle.ide.index.QueryCriteria;
import oracle.ide.model.Project;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.xml.StartElementPacket;
import oracle.ide.xml.XMLUtil;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JProjectLibraryList;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.log.DefaultLogHandler;
import oracle.toplink.workbench.addin.mappings.spi.classrepository.JDeveloperClassRepository;
import oracle.toplink.workbench.addin.model.JDevIODelegate;
import oracle.toplink.workbench.addin.offlinedb.OfflineDbGenerator;
import oracle.toplink.workbench.cmpmigration.AbstractMigrationManager;
import oracle.toplink.workbench.cmpmigration.MigrationHelper;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.ProjectGenerator;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;
import oracle.toplink.workbench.utility.string.StringTools;

public abstract class AbstractCMPMigrationStateObject
	extends AbstractMigrationStateObject
{
	/**
	 * The selected path; it may be null or blank. Problem checks and manager setup trim it first,
	 * but updateProjectClasspath and inputPathsContainJavaClasses use it as is.
	 */
	protected String deploymentDescriptorPath;
	/**
	 * Directories that hold an ejb-jar.xml file found by the index query, without duplicates; the
	 * list is rebuilt on each postInitialize.
	 */
	List<String> deploymentDescriptorPaths;
	/**
	 * Returned to the migration manager through the helper's getLogger.
	 */
	Logger logger;

	public static final String DEPLOYMENT_DESCRIPTOR_PATH_PROPERTY = "deploymentDescriptorPath";
	public static final String DEPLOYMENT_DESCRIPTORS_COLLECTION = "deploymentDescriptorPaths";




	// ******************************************************************
	// **************************** Constructors ************************
	// ******************************************************************

	AbstractCMPMigrationStateObject(TopLinkContextManager contextManager, Context context, Logger logger)
	{
		super(contextManager, context);
		// Runs after the super constructor because postInitialize reads the project and its build
		// path.
		this.initialize(logger);
	}





	// ******************************************************************
	// **************************** Problems & Warnings *****************
	// ******************************************************************

	private void addDeploymentDescriptorPath(String deploymentDescriptorPath)
	{
		// Goes through the inherited collection helper with the collection name, not straight to
		// the list.
		this.addItemToCollection(deploymentDescriptorPath, this.deploymentDescriptorPaths, DEPLOYMENT_DESCRIPTORS_COLLECTION);
	}

	/**
	 * Subclass hook given the descriptor's directory; it is called for a directory or a single
	 * ejb-jar.xml file, never for an archive or a missing path.
	 */
	abstract void addDeploymentDescriptorProblems(File projectSourcePathFile, List<Problem> currentProblems);

	/**
	 * Each case ends the check. For an existing "/x/ejb-jar.xml": it is not a directory and not an
	 * archive, it is a descriptor, so its root element is validated and the subclass hook then
	 * checks "/x".
	 */
	private void addDeploymentDescriptorProblems(List<Problem> currentProblems)
	{
		if (StringTools.stringIsEmpty(this.deploymentDescriptorPath))
		{
			currentProblems.add(this.buildProblem("1006"));
			return; // deployment descriptor not entered so we can return
		}

		String entry = this.deploymentDescriptorPath.trim();
		File file = new File(entry);

		if (!file.exists())
		{
			currentProblems.add(this.buildProblem("1000"));
			return; // deployment descriptor does not exist so we can return
		}

		// A directory without ejb-jar.xml gets a problem but still goes to the subclass hook.
		if (file.isDirectory())
		{
			// Make sure ejb-jar.xml is in the directory
			if (!this.directoryContainsFilenamed(file, "ejb-jar.xml"))
				currentProblems.add(this.buildProblem("1005"));
			this.addDeploymentDescriptorProblems(file, currentProblems);
			return;
		}

		if (this.isArchiveFile(file))
		{
			return;	// the archive contents are not checked
		}

		// the file is a single file
		if (this.isDeploymentDescriptor(file))
		{
			if (!this.isValidDeploymentDescriptor(file))
				currentProblems.add(this.buildProblem("1002"));
			this.addDeploymentDescriptorProblems(file.getParentFile(), currentProblems);
			return;
		}

		// the file contents are not known
		currentProblems.add(this.buildProblem("1001"));
	}

	@Override
	protected void addProblemsTo(List<Problem> currentProblems)
	{
		// Inherited problems come first, then the descriptor checks.
		super.addProblemsTo(currentProblems);
		this.addDeploymentDescriptorProblems(currentProblems);
	}

	private String buildDeploymentDescriptorPath(URL url)
	{
		// The index returns the descriptor file's URL; its parent is stored, so
		// ".../META-INF/ejb-jar.xml" becomes the platform path of ".../META-INF".
		url = URLFileSystem.getParent(url);
		return URLFileSystem.getPlatformPathName(url);
	}

	// ******************************************************************
	// **************************** Beginning Migration *****************
	// ******************************************************************

	final MigrationHelper buildMigrationHelper()
	{
		// Each call creates a new helper, so the lazily built class repository and IO delegate are
		// cached per helper, not shared across migrations.
		return new MigrationHelper()
		{
			private ExternalClassRepository classRepository;
			private FileIODelegate fileIODelegate;

			@Override
			public void addJarToClasspath(String jarFile)
			{
				// Registers the jar as a project library named after the jar URL's name, with that
				// jar as its only class path entry.
				JProjectLibraries projectLibraries = JProjectLibraries.getInstance(getProject());
				JProjectLibraryList projectLibraryList = projectLibraries.getProjectLibraryList();

				URL jarLocation = URLFactory.newJarURL(new File(jarFile), null);
				String libraryName = URLFileSystem.getName(jarLocation);
				JLibrary jLibrary = projectLibraryList.addLibrary(libraryName);
				jLibrary.setClassPath(new URLPath(jarLocation));
				projectLibraries.addLibrary(libraryName);
			}

			@Override
			public void generateOfflineDatabase(ProjectGenerator<MWRelationalProject> projectAdapter, MWRelationalProject mwProject)
			{
				try
				{
					OfflineDbGenerator offlineDbUtility = new OfflineDbGenerator(projectAdapter.getProject(),
							mwProject, new DefaultLogHandler(TopLinkAddin.getAddin().getResourceRepository()));
					offlineDbUtility.generate();
				}
				catch (Exception exception)
				{
					FeedbackManager.reportException(exception);
				}
			}

			@Override
			public ExternalClassRepository getClassRepository()
			{
				if (this.classRepository == null)
				{
					this.classRepository = new JDeveloperClassRepository(getProject());
				}
				return this.classRepository;
			}

			@Override
			public String getDatabasePlatformClassName()
			{
				DatabasePlatformRepository repository = DatabasePlatformRepository.getDefault();
				// The platform name is fixed, so the runtime platform class name does not depend
				// on the project.
				DatabasePlatform databasePlatform = repository.platformNamed("Oracle11");
				return databasePlatform.getTopLinkRuntimePlatformClassName();
			}

			@Override
			public FileIODelegate getFileIODelegate()
			{
				if (this.fileIODelegate == null)
				{
					this.fileIODelegate = new JDevIODelegate();
				}
				return this.fileIODelegate;
			}

			@Override
			public Logger getLogger()
			{
				return AbstractCMPMigrationStateObject.this.logger;
			}

			@Override
			public void removeJarToClasspath(String jarFile)
			{
				// Looks up the library by the same name that addJarToClasspath derives from the
				// jar path, and removes it from both the library list and the project.
				JProjectLibraries projectLibraries = JProjectLibraries.getInstance(getProject());
				JProjectLibraryList projectLibraryList = projectLibraries.getProjectLibraryList();

				URL jarLocation = URLFactory.newJarURL(new File(jarFile), null);
				String libraryName = URLFileSystem.getName(jarLocation);
				JLibrary jLibrary = projectLibraryList.findLibrary(libraryName);
				projectLibraryList.remove(jLibrary);
				projectLibraries.removeLibrary(libraryName);
			}
		};
	}

	abstract AbstractMigrationManager buildMigrationManager();

	public final boolean containsJavaClasses(File file)
	{
		// An enterprise archive is reported as having no classes without being scanned. Other
		// archives are opened through a jar URL and everything else as a directory URL. The path
		// serves as both source and class path, and the result is true when at least one class is
		// found.
		if (this.isEnterpriseArchiveFile(file))
			return false;

		URL url;
		if (this.isArchiveFile(file))
		{
			url = URLFactory.newJarURL(file, null);
		}
		else
		{
			url = FileTools.buildURL(file);
		}

		URLPath possibleSourcePath = new URLPath(url);
		JavaManager javaManager = JavaManager.getJavaManager(possibleSourcePath, possibleSourcePath);
		return !javaManager.getJavaClassLocator().getAllClasses().isEmpty();
	}

	public final String convertToFullyQualifiedPath(String path)
	{
		PathsConfiguration buildPath = this.getProjectBuildPath();
		// When the source path cannot qualify the path, the input is returned unchanged.
		URL qualifiedPath = buildPath.getProjectSourcePath().toQualifiedURL(path);

		if (qualifiedPath != null)
			path = URLFileSystem.getPlatformPathName(qualifiedPath);

		return path;
	}

	public final String convertToRelativePath(String path)
	{
		// With no build path, or no matching source-path entry, the input path is kept. A trailing
		// slash is dropped, so "ejb/" becomes "ejb".
		URL url = FileTools.buildURL(path);
		PathsConfiguration buildPath = this.getProjectBuildPath();
		if (buildPath == null)
			return path;
		String relativePath = buildPath.getProjectSourcePath().toRelativePath(url);

		if (relativePath == null)
			relativePath = path;

		if (relativePath.endsWith("/"))
			relativePath = relativePath.substring(0, relativePath.length() - 1);

		return relativePath;
	}

	public final Iterator<String> deploymentDescriptorPaths()
	{
		return new CloneIterator<String>(this.deploymentDescriptorPaths);
	}

	public final int deploymentDescriptorPathsSize()
	{
		return this.deploymentDescriptorPaths.size();
	}

	/**
	 * Only the directory's direct children are checked, and names match ignoring case, unlike
	 * isDeploymentDescriptor. A non-directory gives false.
	 */
	final boolean directoryContainsFilenamed(File directory, String filename)
	{
		if (directory.isDirectory())
		{
			Iterator<File> iter = FileTools.filesIn(directory);
			while (iter.hasNext())
			{
				File file = iter.next();
				if (file.isFile())
					if (file.getName().equalsIgnoreCase(filename))
						return true;
			}
		}

		return false;
	}

	public final String getDeploymentDescriptorPath()
	{
		return this.deploymentDescriptorPath;
	}

	private NavigatorWindow getNavigatorWindow(Project project)
	{
		// Returns the first application navigator view whose tree holds the project, or null when
		// no view shows it.
		for (Object view : NavigatorManager.getApplicationNavigatorManager().getViews())
		{
			NavigatorWindow navigatorWindow = (NavigatorWindow) view;
			if (navigatorWindow.findTNode(project, null) != null)
				return navigatorWindow;
		}

		return null;
	}

	void initialize(Logger logger)
	{
		this.logger = logger;
		this.deploymentDescriptorPaths = new ArrayList<String>();
		this.postInitialize();
	}

	void initializeMigrationManager(AbstractMigrationManager migrationManager)
	{
		// The path must be set, since trim fails on null. An archive gives its name plus its
		// parent directory; a file gives its parent directory; a directory is used as is. Output
		// always goes to the source path.
		String value = this.deploymentDescriptorPath.trim();
		File file = new File(value);

		if (this.isArchiveFile(file))
		{
			migrationManager.setArchiveFileName(file.getName());
			migrationManager.setInputDir(file.getParent());
		}
		else
		{
			if (file.isFile())
				file = file.getParentFile();

			migrationManager.setInputDir(file.getPath());
		}

		migrationManager.setOutputDir(this.getSourcePath().getPath());
	}

	@Override
	protected boolean inputPathsContainJavaClasses()
	{
		// A chosen enterprise archive counts as containing Java classes without being opened;
		// otherwise the inherited check decides.
		if (!StringTools.stringIsEmpty(this.deploymentDescriptorPath))
		{
			File file = new File(this.deploymentDescriptorPath);

			if (this.isEnterpriseArchiveFile(file))
				return true;
		}

		return super.inputPathsContainJavaClasses();
	}

	public boolean isDeploymentDescriptor(File file)
	{
		// Matches the exact, case-sensitive file name.
		return "ejb-jar.xml".equals(file.getName());
	}

	public boolean isValidDeploymentDescriptor(File file)
	{
		return this.isValidDeploymentDescriptor(file, "ejb-jar");
	}

	/**
	 * Only the root element is read. A missing file or a missing root gives false, and so does a
	 * root whose local name differs.
	 */
	final boolean isValidDeploymentDescriptor(File file, String rootElementName)
	{
		try
		{
			URL url = URLFactory.newFileURL(file);
			StartElementPacket root = XMLUtil.getXMLRootElement(url);
			return (root != null) && root.localName.equals(rootElementName);
		}
		catch (FileNotFoundException e)
		{
			return false;
		}
	}

	public final Status migrate(ProgressMonitor monitor)
		throws ExternalClassNotFoundException
	{
		// Cancellation is checked before the monitor is wrapped. All 1000 units go to the
		// manager's sub-monitor, and done runs even when a step throws.
		ProgressMonitorTools.checkCanceled(monitor);
		monitor = ProgressMonitorTools.monitorFor(monitor);
		monitor.beginTask(null, 1000);

		try
		{
			AbstractMigrationManager migrationManager = this.buildMigrationManager();

			this.initializeMigrationManager(migrationManager);

			// The manager is configured before the output directory is verified and the class path
			// is updated. An exception in any step skips the project refresh.
			this.verifyOutputSourceDirectory();

			this.updateProjectClasspath();
			Status status = migrationManager.migrate(ProgressMonitorTools.subMonitorFor(monitor, 1000));
			this.refreshProject();
			return status;
		}
		finally
		{
			monitor.done();
		}
	}

	@Override
	public final void postInitialize()
	{
		// The class path step reads the descriptor path as it stood before
		// updateDeploymentDescriptorPath replaces it with the first indexed directory.
		this.updateDeploymentDescriptorPaths();
		this.updateClasspathEntriesFromDeploymentDescriptorPath(); // may add class path entries
		this.updateDeploymentDescriptorPath();
		super.postInitialize();
	}

	private void refreshProject()
	{
		NavigatorWindow navigatorWindow = this.getNavigatorWindow(this.getProject());
		if (navigatorWindow == null)
			return;

		// Failures of this action are reported through feedback, not thrown to migrate's caller.
		IdeAction refreshAction = IdeAction.get(51);

		try
		{
			refreshAction.performAction(navigatorWindow.getContext());
		}
		catch (Exception e)
		{
			FeedbackManager.reportException(e);
		}
	}

	public final void setDeploymentDescriptorPath(String deploymentDescriptorPath)
	{
		String oldDeploymentDescriptorPath = this.deploymentDescriptorPath;
		this.deploymentDescriptorPath = deploymentDescriptorPath;
		// The old value is passed along with the new one for property listeners.
		this.firePropertyChanged(DEPLOYMENT_DESCRIPTOR_PATH_PROPERTY, oldDeploymentDescriptorPath, deploymentDescriptorPath);
	}

	private void updateClasspathEntriesFromDeploymentDescriptorPath()
	{
		PathsConfiguration buildPath = this.getProjectBuildPath();

		// Nothing is added without a build path or a chosen path, and an archive path is left off
		// the class path.
		if ((buildPath == null) || StringTools.stringIsEmpty(this.deploymentDescriptorPath))
			return; // not valid/specified so return
		File file = new File(this.deploymentDescriptorPath);

		// archive files are left as they are
		if (this.isArchiveFile(file))
		{
			return;
		}

		// if an ejb-jar.xml file is selected, use the directory as the path
		// otherwise it is assumed the file path is a directory;
		// if the directory is neither on the project source path nor on the
		// class path, add it to the class path
		if (file.isFile())
			file = file.getParentFile();
		URL url = FileTools.buildURL(file);
		URL relativeSourcePath = buildPath.getProjectSourcePath().getLongestMatchingEntry(url);
		URL relativeClassPath = buildPath.getClassPath().getLongestMatchingEntry(url);

		// The directory is appended to the end of the class-path entries only when no source-path
		// or class-path entry matches it.
		if ((relativeSourcePath == null) && (relativeClassPath == null))
		{
			this.addClassPathEntry(this.classpathEntriesSize(), file.getPath());
		}
	}

	private void updateDeploymentDescriptorPath()
	{
		// The first indexed directory becomes the selection. When none were found, the path is
		// cleared only if it was set, so no change is fired for null to null.
		if (!this.deploymentDescriptorPaths.isEmpty())
			this.setDeploymentDescriptorPath(this.deploymentDescriptorPaths.get(0));
		else if (this.deploymentDescriptorPath != null)
		{
			this.setDeploymentDescriptorPath(null);
		}
	}

	private void updateDeploymentDescriptorPaths()
	{
		// Cleared first, so old entries are gone even when there is no build path to query.
		this.clearCollection(this.deploymentDescriptorPaths, DEPLOYMENT_DESCRIPTORS_COLLECTION);

		PathsConfiguration buildPath = this.getProjectBuildPath();
		if (buildPath == null)
			return;

		IndexManager indexManager = IndexManager.getIndexManager();
		Index index = indexManager.getIndex(this.getProject(), buildPath.getJavaContentSet());

		QueryCriteria criteria = new QueryCriteria();
		// Matches files named ejb-jar with extension .xml in the project's Java content set.
		criteria.put("file.name", "ejb-jar");
		criteria.put("file.extension", ".xml");

		try
		{
			// Query errors are reported rather than thrown, and the index is always unlocked and
			// released afterwards.
			index.lock();
			for (URL location : index.blockingQuery(criteria))
			{
				String path = this.buildDeploymentDescriptorPath(location);
				if (!this.deploymentDescriptorPaths.contains(path))
				{
					this.addDeploymentDescriptorPath(path);
				}
			}
		}
		catch (Exception e)
		{
			FeedbackManager.reportException(e);
		}
		finally
		{
			index.unlock();
			index.release();
		}

	}

	@Override
	protected void updateProjectClasspath()
	{
		super.updateProjectClasspath();
		JProjectLibraries projectLibraries = JProjectLibraries.getInstance(this.getProject());
		JProjectLibraryList projectLibraryList = projectLibraries.getProjectLibraryList();

		// The path must be non-null here, because File rejects a null path.
		File file = new File(this.deploymentDescriptorPath);

		// for an enterprise archive, add the archives found in the source path
		// to the project as a library named after the enterprise archive
		if (this.isEnterpriseArchiveFile(file))
		{
			ArrayList<URL> entries = new ArrayList<URL>();

			String libraryName = file.getName();

			// Only direct children of the source path are listed. For "app.ear" with "a.jar" and
			// "b.ear" there, a library "app.ear" holding a.jar is added. No library is created
			// when no such archive exists.
			for (URL child : URLFileSystem.list(this.getSourcePath()))
			{
				file = new File(URLFileSystem.getPlatformPathName(child));
				if (this.isArchiveFile(file)
					&& !this.isEnterpriseArchiveFile(file))
				{
					entries.add(FileTools.buildURL(file));
				}
			}

			if (!entries.isEmpty())
			{
				JLibrary jLibrary = projectLibraryList.addLibrary(libraryName);
				jLibrary.setClassPath(new URLPath(entries));
				projectLibraries.addLibrary(libraryName);
			}

		}
	}

}
