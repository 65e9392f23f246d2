package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * A defined server platform.
 */
final class MWDefinedServerPlatform
	extends MWServerPlatform
{
	// ********** constructors **********

	/**
	 * Construct a server platform of the given type.
	 */
	MWDefinedServerPlatform(MWSession parent, ServerPlatformType serverPlatformType) {
		super(parent, serverPlatformType);
	}


	// ********** allow only cast return types **********

	@Override
	protected DefinedServerPlatformPersistencePolicy buildPersistencePolicy() {
		return new DefinedServerPlatformPersistencePolicy();
	}


	// ********** validation **********

	@Override
	protected MWValidator<MWDefinedServerPlatform> buildValidator() {
		// All instances share the one stateless singleton validator.
		return MWDefinedServerPlatformValidator.instance();
	}


	// ********** persistence **********

	/**
	 * A defined server platform has no settings of its own to persist.
	 */
	private class DefinedServerPlatformPersistencePolicy
		extends ServerPlatformPersistencePolicy
	{
		private DefinedServerPlatformPersistencePolicy() {
			super();
		}
	}

}
