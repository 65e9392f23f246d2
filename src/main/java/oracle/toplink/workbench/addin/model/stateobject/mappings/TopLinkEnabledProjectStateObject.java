package oracle.toplink.workbench.addin.model.stateobject.mappings;

import java.io.File;
import java.net.URL;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.DefaultNameGenerator;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Holds the state of the "Create New Project" page, including an embedded state object
 * for the creation of a TopLink map.
 */
public final class TopLinkEnabledProjectStateObject extends WizardStateObject {
    /**
     * Supplies the workspace; every location check and generated location depends on it, so it
     * must be set before generateProjectLocation runs.
     */
    private Context context;

    private TopLinkMapCreationStateObject mapCreationStateObject;
    private String                        projectLocation;
    /**
     * True while the location is still the generated default, so a name change may regenerate it;
     * any call to setProjectLocation clears it.
     */
    private boolean                       projectLocationGenerated;

    private String                        projectName;

    public static final String PROJECT_LOCATION_PROPERTY = "projectLocation";
    public static final String PROJECT_NAME_PROPERTY = "projectName";

    public TopLinkEnabledProjectStateObject(TopLinkContextManager   contextManager,
                                            Context                 context,
                                            String                  defaultEisPlatformName,
                                            boolean                 isCMP) {
        super();
        initialize(contextManager, context, defaultEisPlatformName, isCMP);
    }

    @Override
    protected void addChildrenTo(List<Node> children) {
        super.addChildrenTo(children);
        children.add(mapCreationStateObject);
    }

    @Override
    protected void addProblemsTo(List<Problem> currentProblems) {
        super.addProblemsTo(currentProblems);
        // The location is only checked when a name exists, because the checked directory is built
        // from the location plus the name.
        if (checkProjectName(currentProblems))
            checkProjectLocation(currentProblems);
    }

    private void checkProjectLocation(List<Problem> currentProblems) {
        // Project location not specified
        if (StringTools.stringIsEmpty(projectLocation))
            currentProblems.add(buildProblem(MapCreationProblemConstants.PROJECT_LOCATION_NOT_SPECIFIED));
        else {
            // The directory to check is the name inside the location, for example location "/work"
            // and name "App" give "/work/App".
            File location = new File(projectLocation, projectName);
            URL locationURL = URLFactory.newDirURL(location);

            // Illegal project location
            if (!URLFileSystem.canCreate(locationURL))
                currentProblems.add(buildProblem(MapCreationProblemConstants.PROJECT_LOCATION_INVALID));
            // Project location on the workspace itself
            else if (URLFileSystem.equals(getWorkspace().getURL(), locationURL))
                currentProblems.add(buildProblem(MapCreationProblemConstants.PROJECT_LOCATION_ON_WORKSPACE));
            // Project location already exists
            else if (location.exists())
                currentProblems.add(buildProblem(MapCreationProblemConstants.PROJECT_LOCATION_ALREADY_EXISTS));
        }
    }

    /**
     * Returns false after adding a problem so that the caller skips the location checks.
     */
    private boolean checkProjectName(List<Problem> currentProblems) {
        // Project name not specified
        if (StringTools.stringIsEmpty(projectName)) {
            currentProblems.add(buildProblem(MapCreationProblemConstants.PROJECT_NAME_NOT_SPECIFIED));
            return false;
        }

        return true;
    }

    @Override
    public void dispose() {
        super.dispose();
        // The embedded map state object registers a database provider listener, so it must be
        // disposed along with this object.
        mapCreationStateObject.dispose();
    }

    /**
     * With checkExistence false, a unique name is always generated; with true, one is generated
     * only when the plain name's directory already exists. An empty name falls back to the default
     * project name.
     */
    private URL generateProjectLocation(String projectName, boolean checkExistence) {
        // Stored the trimmed project name
        if (StringTools.stringIsEmpty(projectName))
            projectName = Project.getDefaultName();
        else
            projectName = projectName.trim();

        // Build the project directory inside the workspace's parent directory
        URL workspaceURL = getWorkspace().getURL();
        // Projects are placed beside the workspace, in the workspace URL's parent directory.
        workspaceURL = URLFileSystem.getParent(workspaceURL);
        URL projectURL = URLFactory.newDirURL(workspaceURL, projectName);

        // Generate a unique project name unless existence is checked and the one built doesn't exist
        if (!checkExistence || (checkExistence && URLFileSystem.exists(projectURL))) {
            // Creates the name generator that newUniqueURL uses to find a URL that is not yet
            // taken in the parent directory.
            DefaultNameGenerator nameGenerator = new DefaultNameGenerator(projectName, null, 1);
            projectURL = URLFactory.newUniqueURL(workspaceURL, nameGenerator);
        }

        // A unique URL may come back as a file URL; rebuilding it from its parent and file name
        // turns it into a directory URL.
        if (!URLFileSystem.isDirectoryPath(projectURL))
            projectURL = URLFactory.newDirURL(URLFileSystem.getParent(projectURL), URLFileSystem.getFileName(projectURL));

        return projectURL;
    }

    public TopLinkMapCreationStateObject getMapCreationStateObject() {
        return mapCreationStateObject;
    }

    @Override
    public Project getProject() {
        // No project exists yet while this page is being filled in.
        return null;
    }

    /**
     * @see #setProjectLocation(String)
     */
    public String getProjectLocation() {
        return projectLocation;
    }

    /**
     * @see #setProjectName(String)
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     * This changes the stored projectName itself by adding ".jpr" (for example "App" becomes
     * "App.jpr"), and it fires no property change. It also assumes projectName is not null.
     */
    public URL getProjectURL() {
        // Make sure the project name has the .jpr extension
        if (!projectName.endsWith(".jpr"))
            projectName = projectName + ".jpr";
        // Build the URL of the possible new TopLink-enabled JPR project file
        File file = new File(projectLocation, projectName);
        return URLFactory.newFileURL(file);
    }

    @Override
    public Workspace getWorkspace() {
        return this.context.getWorkspace();
    }

    /**
     * When this state object is created, directly create a state object to manage the creation of a map
     * which could be added later to the new project.
     */
    private void initialize(TopLinkContextManager contextManager, Context context,
            String defaultEisPlatformName, boolean isCMP) {
        
        // The context must be assigned first, because generateProjectLocation reads the workspace
        // through it.
        this.context = context;
        // Start with a unique generated project location
        URL     projectURL = this.generateProjectLocation(Project.getDefaultName(), false);
        this.projectLocation = new File(projectURL.getFile()).getPath();
        // The project name is the last segment of the generated URL, so it matches the directory's
        // name.
        this.projectName = URLFileSystem.getFileName(projectURL);
        // The location stays generated until the user sets one.
        this.projectLocationGenerated = true;

        // Incomplete database information is allowed here and offline databases are disabled, so
        // the embedded object reports only map name problems.
        this.mapCreationStateObject = new TopLinkMapCreationStateObject(
            contextManager, context, null, defaultEisPlatformName, false, true);  // true = incomplete information allowed
    }

    @Override
    public void setChangeNotifier(ChangeNotifier changeNotifier) {
        // The notifier and the validator are passed on so that the embedded child sends its events
        // and validation through the same channels.
        super.setChangeNotifier(changeNotifier);
        this.mapCreationStateObject.setChangeNotifier(changeNotifier);
    }

    /**
     * Shortcut for setting the owner project of the embedded map creation state object.
     */
    public void setProject(Project project) {
        // The project is stored only on the embedded map object, so this object's getProject still
        // returns null.
        this.mapCreationStateObject.setProject(project);
    }

    /**
     * @see #getProjectLocation()
     */
    public void setProjectLocation(String projectLocation) {
        String oldProjectLocation = this.projectLocation;
        this.projectLocation = projectLocation;
        this.firePropertyChanged(PROJECT_LOCATION_PROPERTY, oldProjectLocation, projectLocation);
        // Cleared after the event fires, so listeners still see the generated flag set during the
        // notification.
        this.projectLocationGenerated = false;
    }

    /**
     * @see #getProjectName()
     */
    public void setProjectName(String projectName) {
        String oldProjectName = this.projectName;
        this.projectName = projectName;
        this.firePropertyChanged(PROJECT_NAME_PROPERTY, oldProjectName, projectName);
        // Regenerates the location to follow the new name while the location is still the
        // generated default.
        this.updateProjectLocation();
    }

    @Override
    public void setValidator(Node.Validator validator) {
        super.setValidator(validator);
        this.mapCreationStateObject.setValidator(validator);
    }

    private void updateProjectLocation() {
        if (this.projectLocationGenerated) {
            // With the existence check on, the typed name is kept unless its directory already
            // exists.
            URL projectURL = this.generateProjectLocation(this.projectName, true);
            this.setProjectLocation(new File(projectURL.getFile()).getPath());
            // Restores the flag that setProjectLocation just cleared, so later name changes keep
            // regenerating the location.
            this.projectLocationGenerated = true;
        }
    }
}
