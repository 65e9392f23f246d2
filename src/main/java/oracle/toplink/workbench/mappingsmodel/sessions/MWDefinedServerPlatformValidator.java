/*
 * Supplies the one shared validator for defined server platforms; it adds nothing to the inherited
 * server-platform checks.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * Defined server-platform validator
 */
final class MWDefinedServerPlatformValidator
	extends MWServerPlatformValidator<MWDefinedServerPlatform>
{
	private static final MWValidator<MWDefinedServerPlatform> INSTANCE = new MWDefinedServerPlatformValidator();


	/**
	 * Prevent instantiation.
	 */
	private MWDefinedServerPlatformValidator() {
		super();
	}

	/**
	 * Return the singleton.
	 */
	static MWValidator<MWDefinedServerPlatform> instance() {
		return INSTANCE;
	}


}
