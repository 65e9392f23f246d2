package oracle.toplink.workbench.addin.model.stateobject.jpa.orm;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkORMContext;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This is a state object used in the creation of a {@link MWORMConfiguration}'s
 * orm.xml file.
 * 
 */
public final class ORMConfigurationStateObject extends WizardStateObject
{

	// **************** Variables **************************************
	
	/**
	 * The current {@link Context} used for building the model
	 */
	private Context context;
	
	/**
	 * The {@link TopLinkContextManager} used to build the 
	 * new ORM configuration file
	 */
	private TopLinkContextManager contextManager;

	/**
	 * The {@link MWDatabase} to store within the {@link MWORMConfiguration}
	 */
	private MWDatabase database;
	
	/**
	 * Determines whether the database can be selected by the user
	 */
	private boolean databaseEditable;
	
	/**
	 * The location of the orm.xml starting from the source path and includes
	 * the folder that it is contained in
	 */
	private String location;
	
	/**
	 * The name which is used to set the file name of the orm.xml file
	 */
	private String fileName;
	
	/**
	 * The {@link MWPersistenceProject} is used to see if a {@link MWORMConfiguration}
	 * already exists
	 */
	private MWPersistenceProject persistenceProject;
	
	/**
	 * The root folder location which is used in joing with the relative location
	 * to create the absolute location to use for the orm.xml file
	 */
	private File rootLocation;
	
	/**
	 * The collection of source paths from the selected project
	 */
	private Collection<String> sourcePaths;
	
	
	// **************** Construction/Initialization *****************************
	
	/** The name of the database property */
	public static final String DATABASE_PROPERTY = "database";
	
	/** The name of the location property */
	public static final String LOCATION_PROPERTY = "location";
	
	/** The name of the name property */
	public static final String NAME_PROPERTY = "name";
	
	/**
	 * The constructor used to create this state object. This is only allowed to
	 * be created through the {@link ORMConfigurationCreationFactory} as a way
	 * to prevent directly creating the state object.
	 * 
	 * @param persistenceProject The {@link MWPersistenceProject} used to see if
	 * a {@link MWORMConfiguration} already exists
	 * @param contextManager The {@link TopLinkContextManager} used to create
	 * the ORM configuration
	 * @param context The {@link Context} which would be the current context
	 * obtained in the actions
	 */
	ORMConfigurationStateObject(MWPersistenceProject persistenceProject,
								TopLinkContextManager contextManager,
							    Context context)
	{
		super();
		initialize(persistenceProject, 
				   contextManager,
				   context);
	}
	
	
	// **************** State Object Validation ************************************
	
	protected void addProblemsTo(List<Problem> currentProblems)
	{
		super.addProblemsTo(currentProblems);
		
		// The checks are exclusive: an empty name hides the location checks, and only one problem
		// is added per pass.
		if (StringTools.stringIsEmpty(this.fileName))
		{
			currentProblems.add(buildProblem(ORMProblemConstants.EMPTY_ORM_NAME));
		}
		else if (StringTools.stringIsEmpty(this.location))
		{
			currentProblems.add(buildProblem(ORMProblemConstants.EMPTY_LOCATION));
		}
		else
		{
			File ormXmlLocation = buildLocation();
			
			// An existing file at the target path is reported so that creation does not land on a
			// file that is already there.
			if (ormXmlLocation.exists())
			{
				currentProblems.add(buildProblem(ORMProblemConstants.ORM_LOCATION_EXISTS));
			}
			else if (!URLFileSystem.canCreate(URLFactory.newFileURL(ormXmlLocation)))
			{
				currentProblems.add(buildProblem(ORMProblemConstants.CANNOT_CREATE_ORM_LOCATION));
			}
		}
	}
	
	
	// **************** Build Data *********************************************
	
	/**
	 * Build the ORM configuration file's location which is based off of the root
	 * location and the path. This will be en entire path up to and including the
	 * name of the file.
	 * 
	 * @return The absolute path of where the ORM configuration file it to be 
	 * located on disk
	 */
	private File buildLocation()
	{
		File ormXmlLocation = buildRelativeLocation();
		
		if (!ormXmlLocation.isAbsolute())
		{
			// A relative location is resolved against the root location; an absolute one typed by
			// the user is used as is.
			ormXmlLocation = new File(this.rootLocation, ormXmlLocation.getPath());
		}
		
		return ormXmlLocation;
	}
	
	/**
	 * Currently, the location and the name are kept separately so that users
	 * can navigate to a folder and only have to enter the name of the 
	 * ORM configuration file.
	 * 
	 * @return The relative location of the configuration file
	 */
	private File buildRelativeLocation()
	{
		// The name is trimmed before the extension check, so " orm " becomes "orm.xml"; a name
		// already ending in ".xml" is left unchanged.
		String tempFileName = this.fileName.trim();
		
		if (!tempFileName.endsWith(".xml"))
		{
			tempFileName += ".xml";
		}
		
		return new File(this.location, tempFileName);
	}
	
	/**
	 * The locations serve quite a different purpose than building the actual
	 * source paths because it uses the paths to build the META-INF option to
	 * be selected as the location.
	 * 
	 * @return Returns the meta-inf paths in relation to the source paths of
	 * the source paths
	 */
	private Collection<String> buildSourcePaths()
	{
		Project project = getProject();
		Collection<String> sourcePaths = new ArrayList<String>();
		
		PathsConfiguration pathsConfiguration = PathsConfiguration.getInstance(project);
		
		URL projectLocation = URLFileSystem.getParent(project.getURL());
		
		List<URL> sourcePathList = pathsConfiguration.getProjectSourcePath().asList();
		
		for (URL sourcePath : sourcePathList)
		{
			String sourcePathValue = URLFileSystem.toRelativeSpec(sourcePath, projectLocation);
			// As with the factory default, the relative spec is assumed to end in a separator, so
			// "src/" yields "src/META-INF".
			sourcePaths.add(sourcePathValue + "META-INF");
		}
		
		return sourcePaths;
	}
	
				
	// **************** Operations *********************************************
	
	/**
	 * Creates the ORM configuration file through the {@link TopLinkContextManager}
	 * and stores the selected {@link MWDatabase} in the new {@link MWORMConfiguration}.
	 * 
	 *  @return The new ORM configuration context
	 */
	public TopLinkORMContext createOrmConfiguration() throws IOException
	{
		// This builds the same absolute path that validation checked, so the created file matches
		// what the user saw validated.
		File ormLocation = buildLocation();
		URL ormXmlPath = URLFactory.newFileURL(ormLocation);
		
		TopLinkORMContext ormContext = this.contextManager.createORMConfiguration(ormXmlPath, 
																					  this.context);
		
		MWORMConfiguration ormConfiguration = ormContext.getModelObject();
		// The database is set after the context manager creates the file; it may be null when none
		// was chosen.
		ormConfiguration.setDatabase(this.database);
		
		return ormContext;
	}


	// **************** Accessors **********************************************
	
	/**
	 * Return the current context being used during the creation of the 
	 * {@link TopLinkORMContext}.
	 * 
	 * @return The {@link Context} obtained from the JDeveloper actions
	 */
	public Context getContext()
	{
		return this.context;
	}

	/**
	 * Retrieves the database that will be stored within the 
	 * ORM configuration file.
	 * 
	 * @return The database stored when initializing the {@link MWORMConfiguration},
	 * or <code>null</code> if there is no database specified
	 */
	public MWDatabase getDatabase()
	{
		return this.database;
	}
	
	/**
	 * Retrieves the location of the ORM configuration file. This will be used with 
	 * appending the name of the file to it in order to be used in the actual 
	 * creation of the XML file.
	 * 
	 * @return The location in relation to the selected source path in order to be
	 * used for obtaining the correct root location
	 */
	public String getLocation()
	{
		return this.location;
	}
	
	/**
	 * Retrieves the name of the ORM configuration file.
	 * 
	 * @return The file name of the ORM configuration file
	 */
	public String getName()
	{
		return this.fileName;
	}
	
	/**
	 * Retrieves the {@link MWPersistenceProject} for the project for which
	 * the ORM configuration's file will be added as a {@link MWORMConfiguration}.
	 * 
	 * @return The {@link MWPersistenceProject} on which the configuration
	 * will be added
	 */
	public MWPersistenceProject getPersistenceProject()
	{
		return this.persistenceProject;
	}
	
	/**
	 * Retrieves the JDeveloper project associated with the {@link #context}.
	 * 
	 * @return The {@link Project} associated with this state object
	 */
	public Project getProject()
	{
		return this.context.getProject();
	}
	
	/**
	 * Retrieves the root location of that is used in order to construct the full
	 * path which is the absolute reference to the location of the ORM configuration.
	 * 
	 * @return The file location that is used in joining with the
	 * relative path of the orm.xml
	 */
	public File getRootLocation()
	{
		return this.rootLocation;
	}
	
	
	/**
	 * Retrieves the {@link Workspace} associated with the JDeveloper {@link Context}.
	 */
	public Workspace getWorkspace() 
	{
		return this.context.getWorkspace();
	}
	
	/**
	 * Initializes this class with the given data.
	 * 
	 * @param persistenceProject The {@link MWPersistenceProject} is used to see
	 * if an {@link MWORMConfiguration} already exists
	 * @param contextManager The {@link TopLinkContextManager} used to create
	 * the new configuration context for an ORM configuration
	 * @param context The JDeveloper {@link Context} object for the project
	 */
	private void initialize(MWPersistenceProject persistenceProject,
							TopLinkContextManager contextManager,
						    Context context)
	{
		// All three arguments are required because getProject, getWorkspace and file creation
		// dereference them without checks.
		Assert.isNotNull(persistenceProject, 
						 "The MWPersistenceProject cannot be null");
		
		Assert.isNotNull(contextManager,
						 "The TopLinkContextManager cannot be null");
		
		Assert.isNotNull(context, 
						 "The JDeveloper Context cannot be null");
	
		this.context = context;
		this.contextManager = contextManager;
		this.persistenceProject = persistenceProject;
		
		// Source paths are computed once, at construction, and are not refreshed later.
		this.sourcePaths = buildSourcePaths();
	}
	
	/**
	 * Determines whether the database can be selected or not.
	 * 
	 * @return If this flag is <code>false</code>, then the {@link MWDatabase}
	 * is the one that will be automatically be assigned, otherwise there must
	 * be an explicit decision made which {@link MWDatabase} is to be used
	 */
	public boolean isDatabaseEditable()
	{
		return this.databaseEditable;
	}
	
	/**
	 * Stores the selected {@link MWDatabase} for the {@link MWORMConfiguration}.
	 * 
	 * @param database The selected database that will be used to store for
	 * the {@link MWORMConfiguration}
	 */
	public void setDatabase(MWDatabase database)
	{
		MWDatabase oldDatabase = this.database; 
		this.database = database;
		
		firePropertyChanged(DATABASE_PROPERTY,
							oldDatabase,
							database);
	}
	
	/**
	 * Sets the value that determines whether the {@link MWDatabase} may be
	 * selected by the user or not.  If the flag is <code>false</code>, then
	 * {@link #getDatabase()} will return the {@link MWDatabase} for the 
	 * ORM configuration to store onto the new {@link MWORMConfiguration}.
	 * 
	 * @param databaseEditable Determines whether the {@link MWDatabase} can
	 * be selected by the user for the new {@link MWORMConfiguration}
	 */
	public void setDatabaseEditable(boolean databaseEditable)
	{
		this.databaseEditable = databaseEditable;
	}
	
	/**
	 * Sets the location to use when creating the ORM configuration file for the
	 * selected project and source path.
	 * 
	 * @param location The location of where the orm.xml is to be located on
	 * disk in relation to the selected source path
	 */
	public void setLocation(String location)
	{
		String oldLocation = this.location;
		this.location = location;
		
		firePropertyChanged(LOCATION_PROPERTY,
							oldLocation,
							location);
	}
	
	/**
	 * Sets the name of the ORM configuration's file. The ".xml" extension is
	 * added when it is missing.
	 * 
	 * @param fileName The new name to assign to the ORM configuration's
	 * file
	 */
	public void setName(String fileName)
	{
		String oldFileName = this.fileName;
		// The name is stored as given; the ".xml" extension is added only when the file path is
		// built.
		this.fileName = fileName;
		
		firePropertyChanged(NAME_PROPERTY,
							oldFileName,
							fileName);
	}
	
	/**
	 * Set the root folder location, the one which will be joined with the relative
	 * path so that the full path is the absolute path to the file's location.
	 * 
	 * @param rootLocation The root location that is to be used when creating the
	 * orm.xml file's full path
	 */
	protected void setRootLocation(File rootLocation)
	{
		this.rootLocation = rootLocation;
	}
	
	/**
	 * Retrieves the list of source paths of the selected project from 
	 * the given {@link Context}.
	 * 
	 * @return The collection of source paths of the selected project
	 */
	public Iterator<String> sourcePaths()
	{
		// A copy is iterated, so callers cannot change the stored paths through this iterator.
		return new CloneIterator<String>(this.sourcePaths);
	}
	
	/**
	 * Retrieves the number of source paths for the selected project.
	 * 
	 * @return The number of source paths for the selected project
	 */
	public int sourcePathsSize()
	{
		return this.sourcePaths.size();
	}
}
