package oracle.toplink.workbench.addin.model.stateobject.jpa.persistence;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceConfigurationContext;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.addin.mappings.spi.JDeveloperSPIManager;
import oracle.toplink.workbench.mappingsmodel.MetaNode;
import oracle.toplink.workbench.mappingsmodel.RootMetaModel;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * This wizard state object is used to be populated when creating a persistence.xml
 * and a {@link PersistenceUnitStateObject}.
 * 
 */
public final class PersistenceConfigurationStateObject extends WizardStateObject 
									  				   implements RootMetaModel
{
	// **************** Variables ******************************************
	
	/**
	 * The {@link TopLinkContextManager} to support adding things to the
	 * appropriate model.
	 */
	private TopLinkContextManager contextManager;
	
	/**
	 * The selected source path under which the META-INF folder containing
	 * the persistence.xml is to be located.
	 */
	private URL location;
	
	/**
	 * The source paths of the project that are still available for a new
	 * persistence.xml.
	 */
	private Collection<URL> locations;

	/**
	 * The {@link MWPersistenceConfiguration} to add the new {@link MWPersistenceUnit}.
	 */
	private MWPersistenceConfiguration persistenceConfiguration;
	
	/**
	 * The {@link TopLinkPersistenceProjectContext} on which the 
	 * {@link MWPersistenceConfiguration} will be added onto
	 */
	private TopLinkPersistenceProjectContext persistenceProjectContext;
	
	/**
	 * The nested state object which is used to represent the named unit within
	 * the persistence.xml file.
	 */
	private PersistenceUnitStateObject persistenceUnitStateObject;
	
	/**
	 * This is the {@link SPIManager} that is specific to JDeveloper.
	 */
	private SPIManager spiManager;
	
	/**
	 * This flag determines if the state object is required to have a 
	 * persistence.xml configuration structure selected.
	 */
	private boolean validatePersistenceConfigurationSelection;
	
	
	// **************** Constants ******************************************
	
	/** The name of the location property */
	public static final String LOCATION_PROPERTY = "location";
	
	/** The case to indicate the {@link MWPersistenceConfiguration} has changed */
	public static final String PERSISTENCE_CONFIGURATION_PROPERTY = "persistenceConfiguration";
	
	/** The name of the persistence configurations collection */
	public static final String PERSISTENCE_CONFIGURATIONS_COLLECTION = "persistenceConfigurations";
	
	
	// **************** Construction/Initialization ************************
	
	/**
	 * The constructor used to create this state object.
	 * 
	 * @param persistenceProjectContext The {@link TopLinkPersistenceProjectContext} 
	 * on which the persistence configuration is added onto
	 * @param persistenceConfiguration The selected {@link MWPersistenceConfiguration}
	 * contained within the selected {@link TopLinkPersistenceProjectContext}
	 * @param contextManager The {@link TopLinkContextManager} used for obtaining
	 * the {@link TopLinkPersistenceProjectContext}s
	 * @param validatePersistenceConfigurationSelection Determines if the state
	 * object requires a persistence.xml configuration structure being selected
	 */
	public PersistenceConfigurationStateObject(TopLinkPersistenceProjectContext persistenceProjectContext,
										MWPersistenceConfiguration persistenceConfiguration,
										TopLinkContextManager contextManager,
										boolean validatePersistenceConfigurationSelection)
	{
		super();
		
		// The context and locations must be set up before the optional configuration, because
		// initializing with a configuration overrides the default location computed here.
		initialize(persistenceProjectContext, 
				   	contextManager,
				   	validatePersistenceConfigurationSelection);
		
		if (persistenceConfiguration != null)
		{
			// An existing configuration replaces the default location with the folder that holds
			// its META-INF folder.
			initialize(persistenceConfiguration);
		}
	}
	
	protected void addChildrenTo(List<Node> children) 
	{
		super.addChildrenTo(children);
		
		if (this.persistenceUnitStateObject != null)
		{
			children.add(this.persistenceUnitStateObject);
		}		
	}
	
	/**
	 * After the creation of a new {@link MWPersistenceConfiguration}, notify the
	 * listeners and rebuild the available locations.
	 */
	public void addPersistenceConfiguration(MWPersistenceConfiguration persistenceConfiguration)
	{
		fireItemAdded(PERSISTENCE_CONFIGURATIONS_COLLECTION,
				      persistenceConfiguration);
		
		// The locations are rebuilt from scratch, so a source path taken by the newly added
		// configuration is removed again by buildDefaultLocation.
		this.locations = buildLocations();
		// The default location may become null when no source path remains free.
		this.location = buildDefaultLocation();
	}	
	
	/**
	 * Adds a new {@link MWPersistenceUnit} to the {@link MWPersistenceConfiguration}
	 * with the given name.
	 * 
	 * @param name The name for the new {@link MWPersistenceUnit}
	 * @return The newly added {@link MWPersistenceUnit}
	 */
	MWPersistenceUnit addPersistenceUnit(String name)
	{
		return this.persistenceConfiguration.addPersistenceUnit(name);
	}

	protected void addProblemsTo(List<Problem> currentProblems) 
	{
		super.addProblemsTo(currentProblems);
		
		checkPersistenceConfiguration(currentProblems);
	}
	
	
	// **************** State Creation *****************************************
	
	/**
	 * Guesses the default location for the {@link MWPersistenceConfiguration}.
	 * Source paths that already contain an existing configuration are removed
	 * from {@link #locations} and the first remaining one is used.
	 * 
	 * @return The source path to use for the new {@link MWPersistenceConfiguration}.
	 * This value may very well be <code>null</code> if there are no available source
	 * paths to use
	 */
	private URL buildDefaultLocation()
	{
		MWPersistenceProject persistenceProject = this.persistenceProjectContext.getModelObject();
		// The configurations are copied into a collection before the nested loop walks over them.
		Collection<MWPersistenceConfiguration> persistences = CollectionTools.collection(persistenceProject.persistenceConfigurations());
		
		for (MWPersistenceConfiguration persistence: persistences)
		{
			URL persistenceLocation = persistence.getLocation();
			
			Iterator<URL> iter = this.locations.iterator();
			
			while (iter.hasNext())
			{
				URL location = iter.next();
				
				// A path relative to the source path that does not start with ".." lies under that
				// source path, so that source path already holds a configuration and is removed.
				String relativeLocation = URLFileSystem.toRelativeSpec(persistenceLocation, location);
				
				// A null relative spec is treated as unrelated, and the location is kept.
				if (relativeLocation != null &&
					!relativeLocation.startsWith(".."))
				{
					// The removal goes through the iterator, because removing from the collection
					// directly during iteration would throw a ConcurrentModificationException.
					iter.remove();
				}
			}
		}
		
		if (this.locations.isEmpty())
		{
			return null;
		}
		else
		{
			// The first remaining source path, in project order, becomes the default.
			return this.locations.iterator().next();
		}
	}
	
	/**
	 * Collects all the source paths of the project.
	 * 
	 * @return The source paths of the project
	 */
	private Collection<URL> buildLocations()
	{
		PathsConfiguration configuration = PathsConfiguration.getInstance(getProject());
		// The list is copied because buildDefaultLocation removes entries from it.
		return new ArrayList<URL>(configuration.getProjectSourcePath().asList());
	}

	/**
	 * Builds the {@link MWPersistenceConfiguration}, from the given 
	 * {@link #persistenceProjectContext} and {@link #contextManager}.  It will
	 * replace the old {@link MWPersistenceConfiguration} only if this method is 
	 * invoked again.
	 * 
	 * @return The new {@link TopLinkPersistenceConfigurationContext} 
	 */
	public TopLinkPersistenceConfigurationContext buildPersistenceConfiguration() throws IOException
	{
		TopLinkPersistenceConfigurationContext persistenceContext = 
			this.contextManager.createPersistenceConfiguration(buildPersistenceLocation(),
														persistenceProjectContext.buildContext());
		
		// Each call replaces the stored configuration with the newly created one.
		this.persistenceConfiguration = persistenceContext.getModelObject();
		
		return persistenceContext;
	}
	
	/**
	 * Creates a new {@link URL} object, which is used to create 
	 * the {@link MWPersistenceConfiguration}: the META-INF/persistence.xml
	 * file under the selected location.
	 * 
	 * @return The location for the persistence.xml
	 */
	private URL buildPersistenceLocation()
	{
		// The location's file part is assumed to end with a separator; for example "/p/src/"
		// yields "/p/src/META-INF/persistence.xml". This throws if location is null, which happens
		// when no source path is free.
		StringBuilder sb = new StringBuilder(this.location.getFile());
		sb.append("META-INF")
		  .append("/")
		  .append("persistence.xml");
		
		return URLFactory.newFileURL(sb.toString());
	}
	
	/**
	 * Creates unit state object that will be used to represent the unit wizard
	 * page.
	 */
	public void buildUnitStateObject()
	{
		// Any earlier unit state object is replaced, and it drops out of addChildrenTo.
		this.persistenceUnitStateObject = new PersistenceUnitStateObject(this);
	}
	
	
	// **************** Convenience Methods ************************************

	/**
	 * Determine whether a new {@link MWPersistenceConfiguration} can be created in
	 * one of the available locations.
	 * 
	 * @return If <code>true</code>, then a {@link MWPersistenceConfiguration} can be 
	 * created
	 */
	public boolean canCreateNewPersistenceConfiguration()
	{
		return this.locations.size() > 0;
	}
	
	
	// **************** Validation *********************************************
	
	/**
	 * Determines if a {@link MWPersistenceConfiguration} has been selected when
	 * one is required.
	 * 
	 * @param currentProblems Any problems that are to be presented to a user 
	 * have their keys added to this list
	 */
	private void checkPersistenceConfiguration(List<Problem> currentProblems) 
	{
		// No selection is checked when there is exactly one available location
		if (this.locations.size() == 1)
		{
			return;
		}
		
		if (this.validatePersistenceConfigurationSelection &&
			this.persistenceConfiguration == null)
		{
			// The problem key is only reported when a selection is required and none has been
			// made.
			currentProblems.add(buildProblem("2012"));
		}
	}
	
	
	// **************** Accessors **********************************************
	
	/**
	 * The location is the source path under which the META-INF folder
	 * containing the persistence.xml will be located.
	 * 
	 * @return The location to use for the persistence.xml
	 */
	public URL getLocation()
	{
		return this.location;
	}

	/**
	 * {@inheritDoc}
	 */
	public MetaNode getParent() 
	{
		return null;
	}

	/**
	 * Returns the optionally set {@link MWPersistenceConfiguration}.
	 * 
	 * @return The selected {@link MWPersistenceConfiguration}, or 
	 * <code>null</code> if none is set
	 */
	public MWPersistenceConfiguration getPersistenceConfiguration()
	{
		return this.persistenceConfiguration;
	}
	
	/**
	 * Returns the {@link TopLinkPersistenceConfigurationContext} that has a reference
	 * to {@link #persistenceConfiguration}.
	 * 
	 * @return The matching {@link TopLinkPersistenceConfigurationContext}, or 
	 * <code>null</code> if one was not found
	 */
	public TopLinkPersistenceConfigurationContext getPersistenceConfigurationContext()
	{
		Iterator<TopLinkPersistenceConfigurationContext> iter = this.contextManager.persistenceConfigurationContexts(getProject());

		while (iter.hasNext())
		{
			TopLinkPersistenceConfigurationContext context = iter.next();
			
			// Contexts are matched by identity, not by equality.
			if (context.getModelObject() == this.persistenceConfiguration)
			{
				return context;
			}
		}
		 
		return null;
	}
	
	/**
	 * Retrieves the selected target's {@link TopLinkPersistenceProjectContext}.
	 * 
	 * @return The selected target's {@link TopLinkPersistenceProjectContext}
	 */
	public TopLinkPersistenceProjectContext getPersistenceProjectContext()
	{
		return this.persistenceProjectContext;
	}
	
	/**
	 * Retrieves the nested state object which represents the
	 * {@link PersistenceUnitStateObject}.
	 * 
	 * @return The state object that represents the persistence unit within
	 * the persistence.xml
	 */
	public PersistenceUnitStateObject getPersistenceUnitStateObject()
	{
		return this.persistenceUnitStateObject;
	}

	/**
	 * {@inheritDoc}
	 */
	public Project getProject() 
	{
		return this.persistenceProjectContext.getJDevProject();
	}

	/**
	 * {@inheritDoc}
	 */
	public MWClassRepository getRepository() 
	{
		return null;
	}

	/**
	 * This state object is its own root.
	 */
	public RootMetaModel getRoot() 
	{
		return this;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public SPIManager getSPIManager() 
	{
		return this.spiManager;
	}

	/**
	 * {@inheritDoc}
	 */
	public Workspace getWorkspace() 
	{
		return this.persistenceProjectContext.getWorkspace();
	}

	/**
	 * Determines whether the persistence configuration exists or not.
	 * 
	 * @return <code>true</code> if a persistence configuration exists;
	 * <code>false</code> otherwise
	 */
	public boolean hasPersistenceConfiguration()
	{
		return this.persistenceConfiguration != null;
	}
	
	/**
	 * Nothing here depends on the class hierarchy.
	 */
	public void hierarchyChanged(MWClass type) 
	{
		// Nothing to update
	}

	/**
	 * Initializes this state object with the given {@link MWPersistenceConfiguration}.
	 * The location becomes the folder that contains its META-INF folder.
	 * 
	 * @param persistenceConfiguration The {@link MWPersistenceConfiguration} with which
	 * to initialize this state object with
	 */
	private void initialize(MWPersistenceConfiguration persistenceConfiguration)
	{
		this.persistenceConfiguration = persistenceConfiguration;
		// Two parent steps take the path from persistence.xml to META-INF and then to the source
		// path; for example "/p/src/META-INF/persistence.xml" gives "/p/src/".
		this.location = URLFileSystem.getParent(persistenceConfiguration.getLocation());
		this.location = URLFileSystem.getParent(this.location);
	}
	
	/**
	 * Initializes this class with the given data.
	 * 
	 * @param persistenceProjectContext The {@link TopLinkPersistenceProjectContext}
	 * on which the persistence configuration is added onto
	 * @param contextManager The {@link TopLinkContextManager} used for
	 * creating and obtaining the configuration contexts
	 * @param validatePersistenceConfigurationSelection Determines if the state
	 * object requires a persistence.xml configuration structure being selected
	 */
	private void initialize(TopLinkPersistenceProjectContext persistenceProjectContext,
						    TopLinkContextManager contextManager,
						    boolean validatePersistenceConfigurationSelection)
	{
		this.validatePersistenceConfigurationSelection = validatePersistenceConfigurationSelection;
		this.persistenceProjectContext = persistenceProjectContext;
		this.contextManager = contextManager;
		this.locations = buildLocations();
		this.location = buildDefaultLocation();
		
		// The SPI manager is created last because it needs getProject, which reads the context
		// assigned above.
		this.spiManager = new JDeveloperSPIManager(persistenceProjectContext.buildContext().getWorkspace(), getProject());		
	}
	
	/**
	 * Returns all the {@link TopLinkPersistenceConfigurationContext} that match
	 * the project.
	 * 
	 * @return The matching {@link Iterator} of {@link TopLinkPersistenceConfigurationContext}s
	 */
	private Iterator<TopLinkPersistenceConfigurationContext> persistenceConfigurationContexts()
	{
		return this.contextManager.persistenceConfigurationContexts(this.persistenceProjectContext.getJDevProject());
	}
	
	/**
	 * Retrieves the {@link MWPersistenceConfiguration}s of all the
	 * {@link TopLinkPersistenceConfigurationContext}s of the project.
	 * 
	 * @return All of the {@link MWPersistenceConfiguration}s of the project
	 */
	public Iterator<MWPersistenceConfiguration> persistenceConfigurations()
	{
		return new TransformationIterator<MWPersistenceConfiguration, TopLinkPersistenceConfigurationContext>(persistenceConfigurationContexts())
		{
			@Override
			protected MWPersistenceConfiguration transform(TopLinkPersistenceConfigurationContext next) 
			{
				return next.getModelObject();
			}
		};
	}
	
	/**
	 * Retrieves the number of {@link MWPersistenceConfiguration}s that exist
	 * within the project.
	 * 
	 * @return The number of {@link MWPersistenceConfiguration}s
	 */
	public int persistenceConfigurationsSize()
	{
		// The contexts are fetched again and counted on each call, with no caching.
		return CollectionTools.size(persistenceConfigurationContexts());
	}	
	
	/**
	 * Collects the names of the {@link MWPersistenceUnit}s contained within
	 * the selected {@link MWPersistenceConfiguration}.
	 * 
	 * @return All the names of the {@link MWPersistenceUnit}
	 */
	Iterator<String> persistenceUnitNames()
	{
		if (this.persistenceConfiguration == null)
		{
			// With no configuration selected, an empty iterator is returned instead of null.
			return NullIterator.instance();
		}
		
		return this.persistenceConfiguration.persistenceUnitNames();
	}
	
	/**
	 * Retrieves the available source paths of the selected project.
	 * 
	 * @return The collection of source paths of the selected project
	 */
	public Iterator<URL> projectSourcePaths()
	{
		return new CloneIterator<URL>(this.locations);
	}
	
	/**
	 * Retrieves the number of available source paths for the selected project.
	 * 
	 * @return The number of source paths for the selected project
	 */
	public int projectSourcePathsSize()
	{
		return this.locations.size();
	}
	
	/**
	 * Sets the location and notifies the listeners.
	 * 
	 * @param location The location of the source path
	 */
	public void setLocation(URL location)
	{
		URL oldLocation = this.location;
		
		this.location = location;
		
		firePropertyChanged(LOCATION_PROPERTY,
							oldLocation,
							location);
	}
	
	/**
	 * Sets the selected {@link MWPersistenceConfiguration} and notifies the
	 * listeners.
	 * 
	 * @param persistenceConfiguration The {@link MWPersistenceConfiguration}
	 * to be selected within the drop-down
	 */
	public void setPersistenceConfiguration(MWPersistenceConfiguration persistenceConfiguration)
	{
		MWPersistenceConfiguration oldPersistenceConfiguration = this.persistenceConfiguration;
		this.persistenceConfiguration = persistenceConfiguration;
	
		firePropertyChanged(PERSISTENCE_CONFIGURATION_PROPERTY,
							oldPersistenceConfiguration,
							persistenceConfiguration);				
	}

	/**
	 * Should the user be able to change the location of the created META-INF
	 * folder.
	 */
	public boolean showLocation()
	{
		// The location can be chosen when several source paths are free or when more than one
		// configuration already exists.
		return this.locations.size() > 1 ||
			   persistenceConfigurationsSize() > 1;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public MWClass typeFor(Class<?> javaClass) 
	{
		// getRepository always returns null, so this call throws a NullPointerException.
		return getRepository().typeFor(javaClass);
	}

	/**
	 * {@inheritDoc}
	 */
	public MWClass typeNamed(String typeName) 
	{
		// Like typeFor, this dereferences the null repository.
		return getRepository().typeNamed(typeName);
	}
}
