package oracle.toplink.workbench.addin.model.stateobject.jpa.persistence;

import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;

/**
 * This factory is used in creating the the {@link PersistenceConfigurationStateObject}.
 * 
 */
public final class PersistenceConfigurationCreationFactory
{
	
	// **************** Variables **************************************
	
	/**
	 * The {@link TopLinkContextManager} reference
	 */
	private TopLinkContextManager contextManager;
		
	/**
	 * The {@link MWPersistenceConfiguration} passed on to the
	 * {@link PersistenceConfigurationStateObject}
	 */
	private MWPersistenceConfiguration persistenceConfiguration;
	
	/**
	 * The {@link TopLinkPersistenceProjectContext} passed on to the
	 * {@link PersistenceConfigurationStateObject}
	 */
	private TopLinkPersistenceProjectContext persistenceProjectContext;
	
	/**
	 * This flag determines if the state object is required to have a 
	 * persistence.xml configuration structure selected.
	 */
	private boolean validatePersistenceConfigurationSelection;
	
	
	
	// **************** Constructor ************************************
	
	/**
	 * Creates a new factory.
	 * 
	 * @param persistenceProjectContext The selected {@link TopLinkPersistenceProjectContext}
	 * @param topLinkContextManager The {@link TopLinkContextManager} used when performing
	 * operations on the selected {@link TopLinkPersistenceProjectContext}
	 * @param persistenceConfiguration The selected {@link MWPersistenceConfiguration}
	 * contained within the selected {@link TopLinkPersistenceProjectContext}, this
	 * may be <code>null</code>
	 * @param validatePersistenceConfigurationSelection Determines if the state
	 * object requires a persistence.xml configuration structure being selected
	 */
	public PersistenceConfigurationCreationFactory(TopLinkPersistenceProjectContext persistenceProjectContext,
												   TopLinkContextManager topLinkContextManager,
												   MWPersistenceConfiguration persistenceConfiguration,
												   boolean validatePersistenceConfigurationSelection)
	{
		super();
		// The argument order differs from the constructor: the configuration comes before the
		// context manager.
		initialize(persistenceProjectContext, 
				   persistenceConfiguration,
				   topLinkContextManager,
				   validatePersistenceConfigurationSelection);
	}
	
	
	/**
	 * Builds the {@link PersistenceConfigurationStateObject}.
	 * 
	 * @return The new state object
	 */
	public PersistenceConfigurationStateObject buildStateObject()
	{
		// Each call builds a new, independent state object from the same stored values.
		return new PersistenceConfigurationStateObject(this.persistenceProjectContext,
											   		   this.persistenceConfiguration,
											   		   this.contextManager, 
											   		   this.validatePersistenceConfigurationSelection);
	}
	
	/**
	 * Creates the new {@link PersistenceConfigurationStateObject} together with
	 * its unit state object.
	 * 
	 * @return The state object for representing the unit
	 */
	public PersistenceConfigurationStateObject buildStateObjectWithUnit()
	{
		PersistenceConfigurationStateObject stateObject = buildStateObject();
		// The unit state object must be built after the configuration state object, because it is
		// given that object as its parent.
		stateObject.buildUnitStateObject();
		
		return stateObject;
	}
	
	/**
	 * Return the {@link TopLinkContextManager} for working with model interactions.
	 * 
	 * @return The {@link TopLinkContextManager}being used to interact and add to the
	 * model
	 */
	protected final TopLinkContextManager contextManager()
	{
		return this.contextManager;
	}
	
	/**
	 * Retrieves the project this factory is associated with.
	 * 
	 * @return The {@link Project} of the {@link TopLinkPersistenceProjectContext}
	 */
	protected final Project getProject()
	{
		return this.persistenceProjectContext.getJDevProject();
	}
	
	
	// **************** Operation ******************************************
	
	
	/**
	 * Initializes the creation factory with the appropriate values.
	 * 
	 * @param persistenceProjectContext The selected target's {@link TopLinkPersistenceProjectContext}
	 * @param persistenceConfiguration The persistence configuration to use
	 * for the {@link PersistenceConfigurationStateObject} which can be <code>null</code>
	 * @param contextManager The {@link TopLinkContextManager} instance
	 * @param validatePersistenceConfigurationSelection Determines if the state
	 * object requires a persistence.xml configuration structure being selected
	 */
	private void initialize(TopLinkPersistenceProjectContext persistenceProjectContext,
							MWPersistenceConfiguration persistenceConfiguration,
							TopLinkContextManager contextManager,
							boolean validatePersistenceConfigurationSelection)
	{
		this.contextManager = contextManager;
		this.persistenceProjectContext = persistenceProjectContext;
		
		// The configuration may be null; the state object then computes a default location from
		// the free source paths.
		this.persistenceConfiguration = persistenceConfiguration;
		this.validatePersistenceConfigurationSelection = validatePersistenceConfigurationSelection;
	}	
}
