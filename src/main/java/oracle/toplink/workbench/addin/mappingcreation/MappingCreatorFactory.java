package oracle.toplink.workbench.addin.mappingcreation;

import oracle.toplink.workbench.addin.model.JDevIODelegate;
import oracle.toplink.workbench.addin.model.stateobject.mappings.PojoCreationFromTablesStateObject;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.Logger;

/**
 * Factory class used to create MappingCreators for a specific {@link MappingCreationStateObject}.
 *
 */
public final class MappingCreatorFactory {

	/**
	 * Private constructor, this class is not meant to be instantiated.
	 */
	private MappingCreatorFactory()
	{
		// Runs only through reflection or an in-class call, since the constructor is private;
		// Assert.fail flags any such attempt.
		super();
		Assert.fail("MappingCreatorFactory can't be instantiated");
	}


	/**
	 * Create and return a MappingCreator for the given state object.  The state
	 * object will be checked for its type and the proper MappingCreator will be
	 * instantiated for that specific state object.  If no MappingCreator can
	 * be created the assertion will fail and null will be returned.
	 */
	public static MappingCreator buildMappingCreator(MappingCreationStateObject stateObject, ModelSourceGenerationHelper sourceGenerationHelper, Logger logHandler) {

		// Order of checks matters only if a state object implements both types; the POJO branch is
		// tested first and wins.
		if (stateObject instanceof PojoCreationFromTablesStateObject) {
			return new PojoMappingCreator((PojoCreationFromTablesStateObject) stateObject,
			                              sourceGenerationHelper,
			                              new JDevIODelegate(),
			                              logHandler);
		}
		else if (stateObject instanceof EjbMappingCreationStateObject) {
			return new EJBMappingCreator((EjbMappingCreationStateObject) stateObject,
			                             sourceGenerationHelper,
			                             new JDevIODelegate(),
			                             logHandler );
		}

		// Reached for null or any other state object type; callers must handle a null result when
		// assertions do not throw.
		Assert.fail("Unknown state object, no MappingCreator could be created");
		return null;
	}
}
