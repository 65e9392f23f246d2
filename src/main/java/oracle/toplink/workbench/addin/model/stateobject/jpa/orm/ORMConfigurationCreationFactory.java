package oracle.toplink.workbench.addin.model.stateobject.jpa.orm;

import java.io.File;
import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.utility.NameTools;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.iterators.ArrayIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * This is a factory that assists in the creation of an {@link ORMConfigurationStateObject}.
 * 
 */
public final class ORMConfigurationCreationFactory
{
	
	// **************** Variables ***********************************************
	
	/**
	 * The JDeveloper {@link Context} used when initializing the 
	 * {@link ORMConfigurationStateObject}
	 */
	private Context context;
	
	/**
	 * The {@link TopLinkContextManager} used to create the 
	 * ORM configuration file
	 */
	private TopLinkContextManager contextManager;
	
	/**
	 * The {@link MWPersistenceProject} used to see if various
	 * configurations already exist
	 */
	private MWPersistenceProject persistenceProject;
	
	/**
	 * The state object used in the user interface
	 */
	private ORMConfigurationStateObject stateObject;
	
	
	// **************** Constructor ************************************
	
	/**
	 * The default constructor.
	 * 
	 * @param persistenceProject The {@link MWPersistenceProject} for the 
	 * current project
	 * @param contextManager The {@link TopLinkContextManager} used to create 
	 * the configuration node
	 * @param context The JDeveloper {@link Context} used to initialize the
	 * values
	 * @param databaseEditable Determines whether the {@link MWDatabase}
	 * is allowed to be edited or not
	 */
	public ORMConfigurationCreationFactory(MWPersistenceProject persistenceProject,
										   TopLinkContextManager contextManager,
									   	   Context context,
									   	   boolean databaseEditable)
	{
		super();
		
		initialize(persistenceProject, 
				   contextManager, 
				   context, 
				   databaseEditable);
	}

	
	// **************** Initialization *****************************************
	
	/**
	 * Builds the {@link TransformationIterator} which turns the given {@link ArrayIterator}
	 * of {@link File}s into their names without the file extension.
	 * 
	 * @param filesIterator The iterator for the list of files to transform
	 * @return Returns the {@link TransformationIterator} which turns the given array of 
	 * {@link File}s into their names without the file extension
	 */
	private TransformationIterator<String, File> buildExistingNames(ArrayIterator<File> filesIterator)
	{
		return new TransformationIterator<String, File>(filesIterator)
		{
			@Override
			protected String transform(File file) 
			{
				// Only the last extension is removed, so "orm.xml" is compared as "orm".
				return FileTools.stripExtension(file.getName());
			}
		};
	}
	
	/**
	 * Creates the new {@link ORMConfigurationStateObject}.
	 * 
	 * @return Returns the new {@link ORMConfigurationStateObject}
	 */
	private ORMConfigurationStateObject buildStateObject()
	{
		return new ORMConfigurationStateObject(persistenceProject,
											   contextManager,
											   context);
	}
	
	/**
	 * Determines the default {@link MWDatabase} to use for the state.
	 * 
	 * @return The first {@link MWDatabase} of the persistence project, or
	 * <code>null</code> if there is none
	 */
	private MWDatabase defaultDatabase()
	{
		// The size is checked first so that next() is never called on an empty iterator.
		if (this.persistenceProject.databasesSize() == 0)
		{
			return null;
		}
		
		// The first database is the default when there are several; a project with none leaves the
		// database null.
		return this.persistenceProject.databases().next();
	}
	
	/**
	 * Determines the default location for the orm.xml file.
	 * 
	 * @return The default location to use
	 */
	protected String defaultLocation()
	{
		// Retrieve the paths configuration from the project
		Project project = getProject();
		PathsConfiguration pathsConfiguration = PathsConfiguration.getInstance(project);

		// Retrieve the first source path from the paths configuration
		URL sourcePath = pathsConfiguration.getProjectSourcePath().getFirstEntry();

		// Retrieve the parent of the project file's location
		URL projectLocation = URLFileSystem.getParent(project.getURL());

		// Build the relative file path
		String relativeSourcePath = URLFileSystem.toRelativeSpec(sourcePath, projectLocation);

		// toRelativeSpec is expected to return the source path with a trailing separator, since
		// META-INF is appended with none in between; for example "src/" gives "src/META-INF".
		return new StringBuilder(relativeSourcePath)
			.append("META-INF")
			.toString();
	}

	/**
	 * Determines the default file name of the orm.xml. The name is based on "orm"
	 * and made unique among the files already in the default location.
	 * 
	 * @return The default name to use for the ORM configuration
	 */
	protected String defaultName()
	{
		String name = "orm";
		// The folder is the project base directory joined with the relative source path plus
		// META-INF, the same location defaultLocation hands to the state object.
		File metaInf = new File(defaultRootLocation(), defaultLocation());

		// listFiles returns null when the folder does not exist yet; the name then stays "orm"
		// with no uniqueness check.
		File[] files = metaInf.listFiles();

		if (files != null)
		{
			ArrayIterator<File> filesIterator = new ArrayIterator<File>(files);
			TransformationIterator<String, File> existingNames = buildExistingNames(filesIterator);
			// Existing names are compared without extensions, so an existing orm.xml yields a
			// different base name before ".xml" is appended.
			name = NameTools.uniqueNameFor(name, existingNames);
		}

		// The extension is added after the uniqueness check because the existing names had theirs
		// stripped.
		return name + ".xml";
	}
	
	/**
	 * Determines what the root location should be. This is used for joining with
	 * a relative path to obtain the absolute path.
	 * 
	 * @return The absolute path to the root location which is used when joing with
	 * the relative path to create the absolute path
	 */
	protected File defaultRootLocation()
	{
		return new File(getProject().getBaseDirectory());
	}
	
	/**
	 * Retrieves the JDeveloper project associated with the {@link #context}.
	 * 
	 * @return The {@link Project} associated with this factory
	 */
	protected Project getProject()
	{
		return context.getProject();
	}

	/**
	 * Retrieves the {@link ORMConfigurationStateObject} to be represented.
	 * 
	 * @return The state object
	 */
	public ORMConfigurationStateObject getStateObject()
	{
		return stateObject;
	}
	
	/** 
	 * Initializes this class with the given data.
	 * 
	 * @param persistenceProject The {@link MWPersistenceProject} for the 
	 * current project
	 * @param contextManager The {@link TopLinkContextManager} used when
	 * creating the configuration file node
	 * @param context The JDeveloper {@link Context} used when initializing
	 * this factory
	 * @param databaseEditable Determines whether the {@link MWDatabase}
	 * is allowed to be edited or not
	 */
	private void initialize(MWPersistenceProject persistenceProject, 
							TopLinkContextManager contextManager,
							Context context,
							boolean databaseEditable)
	{
		this.context = context;
		this.contextManager = contextManager;
		this.persistenceProject = persistenceProject;
		
		// The state object is built only after all three fields are assigned, because its
		// constructor receives them and asserts that none is null.
		this.stateObject = buildStateObject();
		
		// Defaults are computed after the state object exists; defaultName and defaultLocation
		// both read the project through the context set above.
		initializeStateObject(databaseEditable);
	}
	
	/**
	 * Initializes the {@link ORMConfigurationStateObject} with default data.
	 * 
	 * @param databaseEditable Determines whether the {@link MWDatabase}
	 * is allowed to be edited or not
	 */
	private void initializeStateObject(boolean databaseEditable)
	{
		// The name is set before the location, but both are derived independently from the
		// project, so the order here has no effect on the values.
		this.stateObject.setName(defaultName());
		this.stateObject.setLocation(defaultLocation());
		this.stateObject.setRootLocation(defaultRootLocation());
		// The database may be null here when the persistence project has no databases.
		this.stateObject.setDatabase(defaultDatabase());
		this.stateObject.setDatabaseEditable(databaseEditable);
	}
}
