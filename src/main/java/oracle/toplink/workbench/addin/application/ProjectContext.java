package oracle.toplink.workbench.addin.application;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.mappings.spi.JDeveloperSPIManager;
import oracle.toplink.workbench.addin.model.JDevIODelegate;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.mappingsio.ProjectIOManager;
import oracle.toplink.workbench.mappingsio.ReadOnlyFilesException;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWEisProject;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWOXProject;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * An instance of this class contains a metadata model object for a TopLink
 * Mappings project. The metadata is contained within a <code>MWProject</code>.
 *
 */
class ProjectContext
		extends AbstractTopLinkNodeContext
		implements TopLinkProjectContext {

	/**
	 * Keeps track of whether the project file is actively being deleted.
	 */
	private boolean deletingProjectFiles;

	/**
	 * Listens to dirty state changes of the TopLink project.
	 */
	private PropertyChangeListener dirtyStateListener;

	/**
	 * Listens on the rename, revert and save events of the inner node.
	 */
	private ProjectNodeListener nodeListener;

	/**
	 * Flag used to prevent dirty state changes from being propagated to the
	 * node while the project is being renamed.
	 */
	private boolean locked;

	/**
	 * The name of this project without the extension.
	 */
	private String name;

	/**
	 * The project type.
	 */
	private ProjectType projectType;

	/**
	 * Creates a new instance of <code>ProjectContext</code> for a project.
	 *
	 * @param projectLocation The location for the TopLink Mappings project
	 * @param projectName The project's name
	 * @param projectType The type of project to create
	 * @param deploymentPlatform The <code>DeploymentPlatform</code> for the new
	 * project (called 'target database' in the UI)
	 * @param contextManager The manager that created this context
	 * @param context The <code>Context</code> shared by the framework addin
	 * contexts
	 * @param globalPreferences The <code>Preferences</code> shared by the
	 * framework addin contexts
	 * @param projectPreferences The <code>ProjectPreferences</code> shared by
	 * the framework addin contexts
	 */
	ProjectContext(URL projectLocation,
	               String projectName,
	               ProjectType projectType,
	               DeploymentPlatform deploymentPlatform,
	               TopLinkContextManager contextManager,
	               Context context,
	               Preferences globalPreferences,
	               ProjectPreferences projectPreferences) {

		super(
			contextManager,
			context,
			globalPreferences,
			projectPreferences
		);

		initialize(
			projectLocation,
			projectName,
			projectType,
			deploymentPlatform
		);
	}

	/**
	 * Builds a new property listener for <code>dirtyBranch</code> property of
	 * the TopLink Mappings project's dirty state changes.
	 *
	 * @return The newly created listener
	 */
	private PropertyChangeListener buildDirtyPropertyChangeListener() {
		return new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				dirtyStateChanged();
			}
		};
	}

	/**
	 * Creates a new TopLink Mappings project.
	 *
	 * @param projectName The project's name is used to initialize the project
	 * @param projectType The type of project to create
	 * @param spiManager The manager that creates the common behavior between
	 * <code>MWModel</code>s and their <code>Model</code> elements
	 * @param deploymentPlatform The <code>DeploymentPlatform</code> for the new
	 * project (called the 'target database' in the UI)
	 * @return A new project of the given type with the given name
	 */
	private MWProject buildNewProject(String projectName,
	                                   ProjectType projectType,
	                                   SPIManager spiManager,
	                                   DeploymentPlatform deploymentPlatform) {

		switch (projectType) {
			case RELATIONAL_PROJECT:
				return new MWRelationalProject(projectName, spiManager, deploymentPlatform);
			case OX_PROJECT:
				return new MWOXProject(projectName, spiManager, deploymentPlatform);
			case EIS_PROJECT:
				return new MWEisProject(projectName, spiManager);
			default:
				Assert.fail("The project type is unknown: " + projectType);
				return null;
		}
	}

	/**
	 * Builds the TopLink Mappings project model. If the <code>URL</code>
	 * location exists and points to a project file, the project model will be
	 * read from this file and the project type is taken from it.<br>
	 * <br>
	 * If the <code>URL</code> location does not exist, a new
	 * project is created based on the project's name and type and it is
	 * immediately written to disk.
	 *
	 * @param projectLocation The location for the TopLink Mappings project
	 * @param projectName The project's name is used to initialize the project
	 * @param projectType The type of project to create
	 * @param deploymentPlatform The <code>DeploymentPlatform</code> for the new
	 * project (called the 'target database' in the UI)
	 */
	private void buildProject(URL projectLocation,
	                           String projectName,
	                           ProjectType projectType,
	                           DeploymentPlatform deploymentPlatform) {

		// Creates the wrapper around the JDeveloper delegate that will maintain
		// the project's file system state by reading and writing and tracking
		// read-only
		ProjectIOManager ioManager = new ProjectIOManager(new JDevIODelegate());

		// Creates the manager that creates the common behavior between
		// MWModel's and their Model elements
		SPIManager spiManager = new JDeveloperSPIManager(
			getWorkspace(),
			getJDevProject()
		);

		this.projectType = projectType;

		MWProject mwProject;

		if (URLFileSystem.exists(projectLocation)) {
			// The project exists on disk, read it and synchronize the project's
			// type to match the file
			mwProject = ioManager.read(new File(projectLocation.getFile()), spiManager);
			// For an existing file the stored project decides the type, overriding the type passed
			// in by the caller.
			this.projectType = projectType(mwProject);
			setModelObject(mwProject);
		}
		else {
			// The project doesn't exist yet, create it
			mwProject = buildNewProject(projectName, projectType, spiManager, deploymentPlatform);
			this.projectType = projectType;

			// The directory where to write the project
			mwProject.setSaveDirectory(new File(projectLocation.getFile()).getParentFile());
			setModelObject(mwProject);

			// Now initialize the preferences after the project has been
			// initialized with its name and its location
			initializePreferences();

			try {
				// Now write the new project to disk
				ioManager.write(mwProject);
			}
			catch (ReadOnlyFilesException e) {
				// A new project that cannot be written is treated as fatal, so construction fails
				// instead of leaving a context with no file behind it.
				throw new RuntimeException(e);
			}

			// Set the dirty flag to false
			mwProject.markEntireBranchClean();
		}

		// Register a listener for receiving dirty state changes
		mwProject.addPropertyChangeListener("dirtyBranch", dirtyStateListener);
	}

	/**
	 * The project file, .mwp file, is deleted, as well as its corresponding
	 * deployment descriptor.
	 *
	 * @exception IOException if problems occur while deleting files
	 */
	@Override
	public void delete() throws IOException {

		Project project = getJDevProject();

		// Do not mark as dirty the project that are deleted
		MWProjectNode node   = getNode();
		// Clearing the node's dirty state first keeps a deleted project from being offered for
		// saving.
		node.dirtyStateChanged(false);

		MWProject mwProject = getModelObject();
		deleteProject(
			mwProject.getProjectFile(),
			mwProject.getSaveDirectory()
		);

		// Delete the deployment descriptor files
		deleteDeploymentDescriptor();

		// Remove this context from its owner
		remove();

		// Clear the references
		getOwner().dispose(this);

		// Tell JDeveloper the structure of this project has changed
		UpdateMessage.fireStructureChanged(project);
	}

	/**
	 * The deployment descriptor, in both the source and the output locations,
	 * is deleted.
	 */
	@Override
	public void deleteDeploymentDescriptor() {

		URL srcFile    = getDeploymentDescriptorSourceLocation();
		URL outputFile = getDeploymentDescriptorOutputLocation();

		try {
			if (URLFileSystem.exists(srcFile)) {
				URLFileSystem.delete(srcFile);
			}

			if (URLFileSystem.exists(outputFile)) {
				URLFileSystem.delete(outputFile);
			}
		}
		catch (Exception e) {
			FeedbackManager.reportException(e);
		}
	}

	/**
	 * Recursively deletes the 'descriptors' directory and all of its children.
	 *
	 * @param saveDir The directory containing the 'descriptors' directory
	 */
	private void deleteDescriptorFolder(File saveDir) {
		try {
			URL url = FileTools.buildURL(saveDir);
			deleteDirectory(URLFactory.newDirURL(url, "descriptors"));
		}
		catch (Exception e) {
			FeedbackManager.reportException(e);
		}
	}

	private void deleteDirectory(URL directory) {
		URL[] files = URLFileSystem.list(directory);

		if (files != null) {
			for (URL file : files) {
				if (URLFileSystem.isDirectory(file)) {
					deleteDirectory(file);
				}
				else {
					URLFileSystem.delete(file);
				}
			}
		}

		URLFileSystem.delete(directory);
	}

	/**
	 * Deletes the project file and the 'descriptors' directory. If the project
	 * directory is left empty after that, it is deleted as well.
	 *
	 * @param mwpLocation The location of the project file
	 * @param saveLocation The location of the project directory
	 */
	private void deleteProject(File mwpLocation, File saveLocation) {

		try {
			// While true, revert requests are ignored, so deleting files on disk cannot trigger a
			// reread of the project being deleted; reset in finally even on failure.
			deletingProjectFiles = true;

			// Delete the MWP file
			URLFileSystem.delete(FileTools.buildURL(mwpLocation));

			// Delete the descriptors folder and its children
			deleteDescriptorFolder(saveLocation);

			// Delete the folder where everything was saved if nothing is left
			// in it
			URL projectDir = URLFactory.newDirURL(saveLocation);
			URLFileSystem.FileInfo[] files = URLFileSystem.ls(projectDir);

			// A null listing is treated like a non-empty one and the directory is kept; only a
			// directory that is confirmed empty is removed.
			if ((files != null) && (files.length == 0)) {
				URLFileSystem.delete(projectDir);
			}
		}
		catch (Exception e) {
			FeedbackManager.reportException(e);
		}
		finally {
			deletingProjectFiles = false;
		}
	}

	/**
	 * Calculates if the TopLink Mappings project is dirty by looking at the
	 * dirty state of its branch, in order to propagate this state to the node.
	 */
	private void dirtyStateChanged() {

		// Recalculate the dirty state considering the state of the branch
		boolean dirty = getModelObject().isDirtyBranch();

		// Now set the dirty state of the node
		if (dirty && !locked) {
			getNode().dirtyStateChanged(dirty);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {

		// Clear the reference
		getCoordinatorManager().release(buildContext(), this);

		// Clear the reference so don't listen on events anymore
		getModelObject().removePropertyChangeListener("dirtyBranch", dirtyStateListener);

		// Clear the reference to the context
		getNode().setProjectContext(null);

		// Remove the listener
		getNode().removeNodeListener(nodeListener);

		super.dispose();
	}

	/**
	 * First, the new descriptor file is written and then copy that file to the
	 * equivalent location in the output folder.
	 *
	 * @exception IOException if problems occur while writing
	 */
	@Override
	public void generateDeploymentDescriptor() throws IOException {

		URL srcFile    = getDeploymentDescriptorSourceLocation();
		URL outputFile = getDeploymentDescriptorOutputLocation();

		// Without a source path the descriptor goes straight to the output folder; with one it is
		// written there first and then copied, so both copies match.
		if (srcFile != null) {
			generateDeploymentXML(new File(srcFile.getFile()));
			URLFileSystem.copy(srcFile, outputFile);
		}
		else {
			// If there is neither a source path nor an output directory, outputFile is null at
			// this point.
			generateDeploymentXML(new File(outputFile.getFile()));
		}
	}

	/**
	 * Generates the project's deployment descriptor.
	 *
	 * @param xmlFile The location of the deployment descriptor
	 */
	private void generateDeploymentXML(File xmlFile) throws IOException {

		MWProject mwProject = getModelObject();
		FileIODelegate ioDelegate = new JDevIODelegate();
		OutputStream outputStream = ioDelegate.acquireOutputStream(xmlFile);
		Writer writer = new OutputStreamWriter(outputStream, ioDelegate.getLocalEncoding());

		try {
			mwProject.exportDeploymentXML(writer, ioDelegate.getLocalEncoding());
		}
		finally {
			// The nested finally closes the stream even when closing the writer throws.
			try {
				writer.close();
			}
			finally {
				outputStream.close();
			}
		}
	}

	/**
	 * Returns the <code>URL</code> location of the deployment descriptor in
	 * the output folder of this project.
	 *
	 * @return The resolved location or <code>null</code> if there is no
	 * output folder
	 */
	private URL getDeploymentDescriptorOutputLocation() {

		// Retrieve the output path, this is where the deployment descriptor
		// should be copied
		URL outputPath = JavaProject.getInstance(getJDevProject()).getOutputDirectory();

		if (outputPath != null) {
			URL ddDir  = URLFactory.newDirURL(outputPath, getModelObject().getDeploymentXMLDirectoryPath());
			// The directory path is joined directly with the file name, for example "Emp" gives
			// "<output>/<deploymentDir>/Emp.xml".
			URL ddFile = URLFactory.newFileURL(ddDir.getPath() + getProjectXMLFileName());
			return ddFile;
		}

		return null;
	}

	/**
	 * Returns the <code>URL</code> location of the deployment descriptor in
	 * the first source path entry. The deployment descriptor will first be
	 * written at this location and then copied to the output folder.
	 *
	 * @return The resolved location or <code>null</code> if there is no
	 * source path
	 */
	private URL getDeploymentDescriptorSourceLocation() {

		// Get the source path, this is where the deployment descriptor
		// will first be written
		URL srcPath = PathsConfiguration.getInstance(getJDevProject())
			.getSourcePath()
			.getFirstEntry();

		if (srcPath != null) {
			URL ddDir  = URLFactory.newDirURL(srcPath, getModelObject().getDeploymentXMLDirectoryPath());
			URL ddFile = URLFactory.newFileURL(ddDir.getPath() + getProjectXMLFileName());
			return ddFile;
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	URL getLocation() {
		return URLFactory.newFileURL(getModelObject().getProjectFile());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MWProject getModelObject() {
		return (MWProject) super.getModelObject();
	}

	/**
	 * Returns the <code>MWProjectNode</code> for the given project location.
	 *
	 * @param projectLocation The file representation of the project's location
	 * @return The found or created <code>MWProjectNode</code>
	 */
	private MWProjectNode getMWProjectNode(URL projectLocation) {

		MWProjectNode node = null;

		try {
			// Canonicalizing first lets the same file map to the same node however its URL was
			// written.
			URL location = URLFileSystem.canonicalize(projectLocation);
			node = (MWProjectNode) NodeFactory.findOrCreate(MWProjectNode.class, location);
		}
		catch (InstantiationException e) {
			throw new RuntimeException(e);
		}
		catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

		return node;
	}

	/**
	 * Returns the name of the TopLink Mappings project.
	 *
	 * @return The TopLink Mappings name
	 */
	String getName() {
		return name;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MWProjectNode getNode() {
		return (MWProjectNode) super.getNode();
	}

	/**
	 * Returns the relative path of the project file, built from the project's
	 * name.
	 *
	 * @return The relative path of the project file
	 */
	String getProjectPath() {
		// The project lives in a directory of its own name, for example "Emp" gives "Emp/Emp.mwp".
		return name + "/" + name + ".mwp";
	}

	@Override
	public ProjectType getProjectType() {
		return projectType;
	}

	/**
	 * Returns the file name of the deployment descriptor.
	 *
	 * @return The file name of the deployment descriptor
	 */
	private String getProjectXMLFileName() {
		return name + ".xml";
	}

	/**
	 * Initializes this <code>ProjectContext</code>: creates or loads the
	 * project, registers it with the coordinator manager and builds its node.
	 *
	 * @param projectLocation The location for the TopLink Mappings project
	 * @param projectName The name of the TopLink Mappings project
	 * @param projectType The type of project to create
	 * @param deploymentPlatform The <code>DeploymentPlatform</code> for the new
	 * project (called the 'target database' in the UI)
	 */
	private void initialize(URL projectLocation,
	                        String projectName,
	                        ProjectType projectType,
	                        DeploymentPlatform deploymentPlatform) {

		this.name = projectName;

		// Listener that will be added to the MWP
		dirtyStateListener = buildDirtyPropertyChangeListener();

		// Initialize the libraries
		initializeLibraries();

		// Initialize the default preferences for this project context
		initializeDefaultPreferences();

		// Creates or load the project
		buildProject(
			projectLocation,
			projectName,
			projectType,
			deploymentPlatform
		);

		// buildProject has registered the listener for the dirty state changes

		// Register the coordinator to the coordinator manager and make sure to
		// build it *after* the model object was built
		getCoordinatorManager().register(buildContext(), this);

		try {
			buildNode();

			// Set up the TopLinkNode's context back-pointer
			getNode().setProjectContext(this);

			// Node listener that handles renaming, reverting and saving
			nodeListener = new ProjectNodeListener();
			getNode().addNodeListener(nodeListener);

			// A project read from disk may already be dirty; the node is told so it starts out in
			// the same state as the model.
			boolean projectIsDirty = getModelObject().isDirty();

			if (projectIsDirty) {
				getNode().markDirty(projectIsDirty);
				getNode().dirtyStateChanged(projectIsDirty);
			}
		}
		catch (Exception e) {
			// Failures while building the node are reported rather than thrown, so the context
			// still exists with its model even if its node is incomplete.
			FeedbackManager.reportException(e);
		}
	}

	/**
	 * Sets the default values of the project's name and path preferences.
	 */
	protected void initializeDefaultPreferences() {
		Preferences preferences = getPreferences();
		preferences.setDefault("project-name", "");
		preferences.setDefault("project-path", "");
	}

	/**
	 * Sets the <code>Preferences</code> with the project's name and location.
	 */
	protected void initializePreferences() {
		Preferences preferences = getPreferences();
		preferences.setValue("project-name", getName());
		preferences.setValue("project-path", getProjectPath());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isEjbProject() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void move(URL newPath) {

		MWProject mwProject = getModelObject();
		ProjectIOManager ioManager = new ProjectIOManager(new JDevIODelegate());

		// The old files are not deleted, so after the move both locations hold a copy of the
		// project.
		try {
			// Change the save directory and write out the mwp into the new location,
			// but the old location is still there, the project is still living in
			// two locations
			mwProject.setSaveDirectory(new File(newPath.getFile()));
			ioManager.write(mwProject);
			URL url = FileTools.buildURL(mwProject.getProjectFile());
			setNode(getMWProjectNode(url));
		}
		catch (Exception e) {
			// Any failure while writing or switching nodes is rethrown unchecked, so callers of
			// move see it as a RuntimeException.
			throw new RuntimeException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Class<MWProjectNode> nodeClass() {
		return MWProjectNode.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String preferenceName() {
		return "oracle.toplink.workbench.mappingsplugin";
	}

	private ProjectType projectType(MWProject mwProject) {
		if (mwProject.isRelational()) {
			return ProjectType.RELATIONAL_PROJECT;
		}

		if (mwProject.isEIS()) {
			return ProjectType.EIS_PROJECT;
		}

		if (mwProject.isOX()) {
			return ProjectType.OX_PROJECT;
		}

		Assert.fail("The project type is unknown: " + mwProject);
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void remove() {
		getOwner().remove(this);
	}

	/**
	 * Renames the project to have the new name by renaming its node; the
	 * new location is the directory named after the project in the content
	 * path.<br>
	 * <br>
	 * The new name does not contain the extension.
	 *
	 * @param newName The name of the project without the file extension
	 */
	@Override
	public void rename(String newName) throws IOException {

		// The first entry of the content set, in which the project directory
		// named after the project lives
		URL contentPath = getProjectPreferences().getContentSet()
			.getURLPath()
			.getFirstEntry();

		// Assumes the content path's file part ends with a separator, for example "/work/" and
		// "Emp" give "/work/Emp/Emp.mwp".
		StringBuilder sb = new StringBuilder();
		sb.append(contentPath.getFile());
		sb.append(newName);
		sb.append("/");
		sb.append(newName);
		sb.append(".mwp");
		URL newUrl = URLFactory.newFileURL(sb.toString());
		// The actual renaming work happens in renameImp when the node reports the rename.
		getNode().rename(newUrl);
	}

	private void renameImp(URL newURL) {
		try {
			// While locked, dirty changes caused by renaming and rewriting the project are not
			// pushed to the node; the finally block always clears the flag.
			locked = true;

			// Rename the actual project
			String newName = URLFileSystem.getName(newURL);
			// The stored name has no extension, so "Emp.mwp" becomes "Emp", which then drives
			// getProjectPath and getProjectXMLFileName.
			name = FileTools.stripExtension(newName);

			ProjectIOManager ioManager = new ProjectIOManager(new JDevIODelegate());
			MWProject mwProject = getModelObject();

			// Delete the previous deployment descriptor file
			deleteDeploymentDescriptor();

			// Delete the files the old project saved, like the 'descriptors'
			// folder
			File oldProjectPath = mwProject.getSaveDirectory();
			File oldProjectFile = mwProject.getProjectFile();
			// The old files are removed before the write below, so the project briefly exists only
			// in memory.
			deleteProject(oldProjectFile, oldProjectPath);

			// Set the save directory for the MWP, where it will be saved
			URL projectLocation = URLFileSystem.getParent(newURL);
			mwProject.setSaveDirectory(new File(projectLocation.getFile()));

			// Update the name of the MWP
			mwProject.setName(newName);

			try {
				ioManager.write(mwProject);
			}
			catch (ReadOnlyFilesException e1) {
				throw new RuntimeException(e1);
			}

			// Now update the inner node, which will cause this context to know
			// about its new location
			setNode(getMWProjectNode(newURL));

			// Update the preferences' values
			initializePreferences();
		}
		finally {
			locked = false;
		}

		// Tell JDeveloper the structure of this project has changed, on the
		// UI thread
		UITools.asyncExec(
			new Runnable() {
				@Override
				public void run() {
					UpdateMessage.fireStructureChanged(getJDevProject());
				}
			}
		);
	}

	/**
	 * Reverts the project to its version on disk, unless the project files are
	 * being deleted.
	 *
	 * @exception IOException if problems occur while reverting
	 */
	@Override
	public void revert() throws IOException {

		// Do not try to 'revert' the inner node while the project files are
		// actively deleted
		if (!deletingProjectFiles) {
			getNode().revert();
		}
	}

	private void revertImp() {

		// Remove the listener to prevent from updating as the dirty flag will
		// change a lot while reverting
		getModelObject().removePropertyChangeListener("dirtyBranch", dirtyStateListener);

		// Clear the reference
		getCoordinatorManager().release(buildContext(), this);

		// Read the project again from disk
		ProjectIOManager ioManager = new ProjectIOManager(new JDevIODelegate());
		SPIManager spiManager = getModelObject().getSPIManager();
		MWProject mwProject = ioManager.read(getModelObject().getProjectFile(), spiManager);
		// A project just read from disk is marked clean so the node does not report it as
		// modified.
		mwProject.markEntireBranchClean();
		setModelObject(mwProject);

		// Now add the listener again
		mwProject.addPropertyChangeListener("dirtyBranch", dirtyStateListener);

		// Register the coordinator to the coordinator manager and make sure to
		// build it *after* the model object was built
		getCoordinatorManager().register(buildContext(), this);

		// Update the project type
		projectType = projectType(mwProject);

		// Notify the context manager of the reverted project
		((ContextManager) getOwner()).contextReverted(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void save() throws IOException {

		// Make sure the inner node is open before saving
		Node node = getNode();

		// The node must be open for its save to go through; a closed node is opened first.
		if (!node.isOpen()) {
			node.open();
		}

		// Now save the project
		getNode().save();
	}

	/**
	 * Saves the TopLink Mappings project to disk since the <code>Node</code>
	 * has asked for it.
	 */
	private void saveImp() {
		ProjectIOManager ioManager = new ProjectIOManager(new JDevIODelegate());

		try {
			// A read-only file is reported to the user rather than thrown, so the save request
			// itself does not fail.
			ioManager.write(getModelObject());
		}
		catch (ReadOnlyFilesException e) {
			FeedbackManager.reportException(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void toString(StringBuilder buffer) {
		super.toString(buffer);
		buffer.append(", name=");
		buffer.append(getName());
	}

	/**
	 * This <code>NodeListener</code> implementation listens on events sent by
	 * the inner <code>Node</code> of this context and performs the renaming,
	 * reverting and saving of the TopLink Mappings project.
	 */
	private class ProjectNodeListener extends NodeListener {

		/**
		 * Renames the project to the new location of the node.
		 */
		@Override
		public void nodeRenamed(NodeEvent e, URL oldURL, URL newURL) {
			renameImp(newURL);
		}

		/**
		 * Reads the project again from disk.
		 */
		public void nodeReverted(NodeEvent e) {
			revertImp();
		}

		/**
		 * Writes the entire project to disk when receiving a save
		 * notification.
		 */
		public void nodeWillBeSaved(NodeEvent e) {
			saveImp();
		}
	}
}
