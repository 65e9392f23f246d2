package oracle.toplink.workbench.addin.model.stateobject.migration;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.zip.ZipFile;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JProjectLibraryList;
import oracle.jdeveloper.library.Library;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JProjectUtil;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.model.SourcePathHolder;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.io.JFolder;
import oracle.toplink.workbench.utility.io.JResource;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.iterators.NullListIterator;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * An abstract wizard state object shared by the migration wizards. <p>
 */
public abstract class AbstractMigrationStateObject
    extends WizardStateObject
    implements SourcePathHolder
{
    /** Holds the classPath entries from which to read CMP classes. */
    protected List<String> classpathEntries;

    /** Instance of the model context for the active workspace and project. */
    private Context context;

    private TopLinkContextManager contextManager;

    /** The source path to contain the generated project. */
    private URL outputSourceDirectory;

    /** Boolean indicating whether or not problems should be validated. */
    private boolean validationActive;


    public static final String CLASSPATH_ENTRIES_PROPERTY = "classPathEntries";

    /**
     * The JDeveloper project property. <p>
     */
    public static final String PROJECT_PROPERTY = "project";

    /**
     * The projects collection property. <p>
     */
    public static final String PROJECTS_COLLECTION = "projects";

    /**
     * The JDeveloper workspace property. <p>
     */
    public static final String WORKSPACE_PROPERTY = "workspace";

    /**
     * The workspaces collection property. <p>
     */
    public static final String WORKSPACES_COLLECTION = "workspaces";

    /**
     * Constructs a new migration state object. <p>
     */
    AbstractMigrationStateObject( TopLinkContextManager contextManager, Context context ) {
    	super();

        this.initialize( contextManager, context );
    }

    /**
     * Enables the validation of problems. <p>
     *
     * @see #deactivateValidation()
     */
    public final void activateValidation() {
        this.validationActive = true;
    }

    /**
     * Adds the specified classpath entry to this model. <p>
     *
     * @param classPathEntry A classPath entry to use.
     */
    public final void addClassPathEntry( int index, String classPathEntry ) {
        this.addItemToList( index, classPathEntry, this.classpathEntries, CLASSPATH_ENTRIES_PROPERTY );
    }

    private void addNoJavaClassesFoundProblems( List<Problem> currentProblems ) {
        if ( ! this.inputPathsContainJavaClasses() ) {
            currentProblems.add( buildProblem(MigrationProblemsConstants.NO_JAVA_CLASSES) );
        }
    }
    /**
     * Gathers validation problems into the specified collection. Also checks for
     * problems inherited from the superclass. <p>
     *
     * @param currentProblems The collection in which to place validation messages.
     */
    protected void addProblemsTo( List<Problem> currentProblems ) {
        super.addProblemsTo( currentProblems );

        // Inherited problems are always collected, but the workspace, project and class checks run
        // only while validation is active.
        if ( this.validationActive ) {
            addWorkspaceProblems( currentProblems );
            addProjectProblems( currentProblems );
            addNoJavaClassesFoundProblems( currentProblems );
        }
    }

    private void addProjectProblems( List<Problem> currentProblems ) {
        Project currentProject = this.getProject();
        if ( currentProject == null ) {
            currentProblems.add( buildProblem(MigrationProblemsConstants.NO_PROJECT_SELECTED) );
        }
    }

    /**
     * Interface branch that adds to the list of source paths.
     */
    public final void addSourcePath( URL sourcePath ) {
        // The URL is not stored; source paths come from the project, so this only tells listeners
        // to read them again.
        this.sourcePathsCollectionChanged();
    }

    private void addWorkspaceProblems( List<Problem> currentProblems ) {
        Workspace currentWorkspace = this.getWorkspace();
        if ( currentWorkspace == null ) {
            currentProblems.add( buildProblem(MigrationProblemsConstants.NO_WORKSPACE_SELECTED) );
        }
    }

    /**
     * Builds a value for the output source directory. <p>
     *
     * @return The first source path of the current project. Otherwise,
     *         returns null if no project is selected.
     */
    private URL buildOutputSourceDirectory() {
        if ( this.getProject() == null ) {
            return null;
        }

        // Only the first source path is used; a project with no source paths yields null.
        Iterator<URL> paths = this.sourcePaths();
        return paths.hasNext() ? paths.next() : null;
    }

    /**
     * Returns a JavaManager instance to use. <p>
     *
     * @return A new JavaManager instance that locates classes the user has
     *         interest in working with.
     */
    protected final JavaManager buildTransientJavaManager() {
        URLPath sourcePath = new URLPath();
        URLPath classPath = new URLPath();

        // Entries that do not exist on disk and EAR files are skipped; EAR entries are never
        // placed on either path.
        for (String name : this.classpathEntries) {
            File f = new File( name );
            if ( f.exists() && ! this.isEnterpriseArchiveFile( f ) ) {
                URL url;

                // Archives need a jar URL so their entries can be read; plain folders use an
                // ordinary file URL.
                if ( this.isArchiveFile( f ) ) {
                    url = URLFactory.newJarURL( f, null );
                }
                else {
                    url = FileTools.buildURL(f);
                }

                classPath.add( url );
                sourcePath.add( url );
            }
        }

        // The project's own source path and classpath are appended after the user entries, so user
        // entries are searched first.
        PathsConfiguration pathsConfiguration = PathsConfiguration.getInstance(this.getProject());
        sourcePath.add( pathsConfiguration.getProjectSourcePath());
        classPath.add(pathsConfiguration.getClassPath());

        return JavaManager.getJavaManager( sourcePath, classPath );
    }

    /**
     * Iterates the classPath entries. <p>
     *
     * @return An iterator over the classPath entries used to locate classes to use.
     */
    public final ListIterator<String> classpathEntries() {
        return new CloneListIterator<String>( this.classpathEntries );
    }

    /**
     * Returns the number of paths specified to read CMP classes from. <p>
     *
     * @return The number of paths to the classes to use when migrating CMP
     *         projects.
     */
    public final int classpathEntriesSize() {
        return this.classpathEntries.size();
    }

    /**
     * Disables the validation of problems. <p>
     *
     * @see #activateValidation()
     */
    public final void deactivateValidation() {
        this.validationActive = false;
    }

    /**
     * Returns the instance of the model context for the active workspace and
     * project. <p>
     *
     * @return The session context for the active workspace and project.
     */
    public final Context getContext() {
        return this.context;
    }

    public final TopLinkContextManager getContextManager() {
        return contextManager;
    }

    /**
     * Interface branch that retrieves the current project. <p>
     *
     * @return The current project.
     */
    public final Project getProject() {
        return context.getProject();
    }

    protected PathsConfiguration getProjectBuildPath() {
        Project currentProject = this.getProject();
        if ( currentProject == null ) {
            return null;
        }
        PathsConfiguration pathsConfiguration = PathsConfiguration.getInstance(currentProject);
        return pathsConfiguration;
    }

    /**
     * Interface branch that retrieves the output source directory.
     */
    public final URL getSourcePath() {
        return this.outputSourceDirectory;
    }

    /**
     * Interface branch that retrieves the current workspace. <p>
     *
     * @return The current workspace.
     */
    public final Workspace getWorkspace() {
        return context.getWorkspace();
    }

    /**
     * Completes the initialization of this specialized wizard data model. <p>
     *
     * @param context The instance of the model context for the active workspace
     *                and project.
     */
    protected void initialize( TopLinkContextManager contextManager, Context context ) {
        this.validationActive = true;
        this.context = context;
        this.contextManager = contextManager;
        this.classpathEntries = new ArrayList<String>();
    }
    /**
     * An empty list counts as having no classes, which lets the caller report NO_JAVA_CLASSES
     * without building a JavaManager.
     */
    protected boolean inputPathsContainJavaClasses() {
        if ( classpathEntries.isEmpty() ) {
            return false;
        }

        URLPath sourcePath = new URLPath();
        URLPath classPath = new URLPath();

        for (String name : classpathEntries) {
            File f = new File( name );
            if ( f.exists() && ! this.isEnterpriseArchiveFile( f ) ) {
                URL url;

                if ( this.isArchiveFile( f ) ) {
                    url = URLFactory.newJarURL( f, null );
                }
                else {
                    url = FileTools.buildURL(f);
                }

                // System folders are left out, so they never count as containing Java classes.
                if ( isSystemFolder(url)) {
                    continue;
                }
                classPath.add( url );
                sourcePath.add( url );
            }
        }

        JavaManager jmgr = JavaManager.getJavaManager( sourcePath, classPath );
        return ! jmgr.getJavaClassLocator().getAllClasses().isEmpty();
    }

    /**
     * Returns a boolean indicating whether the specified file is a valid
     * archive or not. <p>
     *
     * @param file A file which could possibly be a valid archive file.
     * @return True if the specified file is a valid archive; otherwise returns
     *         false to indicate the file is invalid.
     */
    public final boolean isArchiveFile(File file) {
        // A file counts as an archive only if it opens as a zip; the extension is never checked
        // here.
        if ( file.isDirectory() || !file.exists() ) {
            return false;
        }
        try {
            ZipFile zip = new ZipFile(file);
            zip.close();
        }
        catch (Exception x) {
            return false;
        }
        return true;
    }

    /**
     * Returns a boolean indicating whether the specified file is a valid
     * Enterprise archive or not. <p>
     *
     * @param file A file which could possibly be a valid EAR file.
     * @return True if the specified file is an EAR; otherwise returns false to
     *         indicate the file is not.
     */
    public final boolean isEnterpriseArchiveFile(File file) {
        try {
            // A file is treated as an EAR only when its extension is .ear and it also opens as a
            // zip; any exception counts as false.
            String extension = FileTools.extension(file).toLowerCase();
            if ( ! ".ear".equals( extension ) ) {
                return false;
            }

            ZipFile zip = new ZipFile(file);
            zip.close();
        }
        catch (Exception x) {
            return false;
        }

        return true;
    }

    private boolean isJavaSourcePath( URL location ) {
        if ( isSystemFolder(location )) return false;
        JavaManager javaManager =
            JavaManager.getJavaManager(
                new URLPath( location ),
                new URLPath() );

        return ! javaManager.getJavaClassLocator().getAllClasses().isEmpty();
    }
    private boolean isSystemFolder( URL location ) {
        JResource folder  = JResource.buildResource(location);
        if ( folder instanceof JFolder ) {
            return  ((JFolder)folder).isSystem();
        }
        return false;
    }
    /**
     * Completes the initialization of this model once it is ready to be used.
     */
    public void postInitialize() {
        // The order matters: the output directory and classpath entries are both rebuilt from the
        // project, so this must run after the project is set.
        this.sourcePathsCollectionChanged();
        this.updateOutputSourceDirectory();
        this.updateClasspathEntries();
    }

    /**
     * Iterates the available projects for the workspace selected. <p>
     *
     * @return An iterator over the projects belonging to the current workspace;
     *         otherwise, if no currently selected workspace exists, this
     *         returns an empty iterator.
     */
    public final Iterator<Project> projects() {
        Workspace currentWorkspace = this.getWorkspace();
        if ( currentWorkspace == null ) {
            return NullIterator.instance();
        }

        // The workspace's children are returned as they are, with no filtering by type.
        return CollectionTools.newIterator( this.getWorkspace().getChildren() );
    }

    /**
     * Fires a notification indicating that the collection of projects has
     * changed. <p>
     */
    public final void projectsCollectionChanged() {
        this.fireCollectionChanged( PROJECTS_COLLECTION );
    }

    /**
     * Interface branch to removes the classpath item occurring at specified index. <p>
     */
    public final String removeClassPathEntry( int index ) {
       return this.removeItemFromList( index, this.classpathEntries, CLASSPATH_ENTRIES_PROPERTY );
    }

    /**
     * Replaces the classPath item occurring at the specified index. <p>
     *
     * @param index Index of the item to replace.
     * @param newItem The new value to set for the classpath item index.
     */
    public final String replaceClassPathEntry( int index, String newItem ) {
       // The current item at the index is looked up first and the replacement is done by value, so
       // the index must be in range.
       return this.replaceItemInList(
           this.classpathEntries.get( index ),
           newItem,
           this.classpathEntries,
           CLASSPATH_ENTRIES_PROPERTY );
    }

    /**
     * Sets the current project to use. <p>
     *
     * @param project Defines the new project to set.
     */
    public final void setProject(Project project) {
        Project oldValue = this.getProject();
        this.context.setProject(project);

        this.firePropertyChanged( PROJECT_PROPERTY, oldValue, project );
        // Changing the project rebuilds the output directory and classpath entries from the new
        // project.
        this.postInitialize();
    }

    /**
     * Sets the specified value as the output source directory.
     */
    public final void setSourcePath( URL sourcePath ) {
        URL oldValue = this.outputSourceDirectory;
        this.outputSourceDirectory = sourcePath;

        this.firePropertyChanged( "sourcePath", oldValue, sourcePath );
    }

    /**
     * Sets the current workspace to be used. <p>
     *
     * @param workspace Defines the workspace to be used.
     */
    public final void setWorkspace(Workspace workspace) {
        Workspace oldValue= this.context.getWorkspace();
        this.context.setWorkspace( workspace );

        this.firePropertyChanged( WORKSPACE_PROPERTY, oldValue, workspace );
    }

    /**
     * Interface branch to provide source path iteration.
     */
    public final Iterator<URL> sourcePaths() {
    	PathsConfiguration buildPath = this.getProjectBuildPath();
        if ( buildPath == null ) {
            // With no project, an empty iterator is returned, so sourcePathsSize is zero.
            return NullListIterator.instance();
        }

        return new CloneListIterator<URL>(
            buildPath.getProjectSourcePath().asList() );
    }

    /**
     * Fires notification of a change of the collection of source paths specified
     * as potential input paths.
     */
    protected final void sourcePathsCollectionChanged() {
        this.fireCollectionChanged( "sourcePaths" );
    }

    /**
     * Interface branch which returns the number of existing source paths. <p>
     */
    public final int sourcePathsSize() {
        return CollectionTools.size( this.sourcePaths() );
    }

    /**
     * Updates the collection of classpath entries used.
     */
    private void updateClasspathEntries() {
        this.clearList( this.classpathEntries, CLASSPATH_ENTRIES_PROPERTY );
        PathsConfiguration buildPath = this.getProjectBuildPath();

        if ( buildPath == null ) {
            return;
        }

        // Source paths that no longer exist on disk are skipped, so only real folders become
        // entries, in the project's own order.
        for (URL item : buildPath.getProjectSourcePath().asList() ) {
            if ( URLFileSystem.exists( item ) ) {
                String fullPath =
                    URLFileSystem.getPlatformPathName(item );

                this.addClassPathEntry( this.classpathEntriesSize(), fullPath );
            }
        }
        
        // Library names are added as plain entries; later they fail the file-exists test and are
        // treated as library names, not paths.
        JProjectLibraries libraries = 	JProjectLibraries.getInstance( getProject() );
        JLibrary[] libs = libraries.getLibraries();
        for (Library lib : libs) {
        	this.addClassPathEntry( this.classpathEntriesSize(), lib.getName());
		}
    }

    /**
     * Sets the output source directory to a freshly built value.
     */
    protected void updateOutputSourceDirectory() {
        this.setSourcePath( this.buildOutputSourceDirectory() );
    }

    /**
     * This assumes a project is selected; with none, getProjectBuildPath returns null and the next
     * line throws.
     */
    protected void updateProjectClasspath() {
    	PathsConfiguration buildPath = this.getProjectBuildPath();
    	URLPath sourcePath = buildPath.getProjectSourcePath();
        JProjectLibraries projectLibraries =JProjectLibraries.getInstance( getProject() );
        JProjectLibraryList projectLibraryList = projectLibraries.getProjectLibraryList();

    	for (String name : this.classpathEntries) {
            // Entries that are already project libraries are left alone so they are not added a
            // second time.
            if ( projectLibraries.hasLibrary( name ) ) {
                continue;
            }

            File file = new File( name );
            if ( file.exists() ) {

            	URL location;
            	String libraryName;

        		if ( this.isArchiveFile( file ) ) {
                    location = URLFactory.newJarURL( file, null );
                }
                else {
                    location = FileTools.buildURL(file);
                }

                // A location already on the source path is skipped, so running this again does not
                // add duplicates.
                if (sourcePath.contains( location )) {
                	continue;
                }

                // Folders or archives that hold Java classes go on the source path; anything else
                // is wrapped in a new locked library that is deployed by default.
                if ( this.isJavaSourcePath( location )) {
                	sourcePath.add(location);
                }
                else {
                	if ( this.isArchiveFile( file ) ) {
                		libraryName = JProjectUtil.getLibraryNameFromPath( location );

                	}
                	else {
                		libraryName = URLFileSystem.getFileName(location);
                	}

            		JLibrary library = projectLibraryList.addLibrary( libraryName );
            		library.setClassPath( new URLPath( location ));
            		library.setDeployedByDefault(Boolean.TRUE);
            		library.setLocked(true);
            		projectLibraries.addLibrary( libraryName );
                }
            }
            else {
                // A missing file is taken to be the name of a JDeveloper library
            	projectLibraries.addLibrary( name );
            }
            // The source path is written back on each pass through the loop, so every entry's
            // change is stored as it is made.
            buildPath.setProjectSourcePath( sourcePath );
        }
    }

    /**
     * Ensures the directory exists where all projects should reside.
     */
    protected void verifyOutputSourceDirectory() {
        // A null output directory, which happens when no project is selected, is not checked for
        // here.
        if ( !URLFileSystem.exists( this.outputSourceDirectory) ) {
            URLFileSystem.mkdirs( this.outputSourceDirectory );
        }
    }

    /**
     * Iterates the available workspaces that exist. <p>
     */
    public final Iterator<Workspace> workspaces() {
        return Ide.getWorkspaces().workspaces().iterator();
    }

    /**
     * Fires a notification indicating the collection of workspaces changed. <p>
     */
    public final void workspacesCollectionChanged() {
        this.fireCollectionChanged( WORKSPACES_COLLECTION );
    }
    /**
     * Returns the number of workspaces to iterate through. <p>
     *
     * @return Total number of workspaces.
     */
    public final int workspacesSize() {
        return Ide.getWorkspaces().workspaces().size();
    }
}
