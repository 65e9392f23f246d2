package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * Validator for a Sun CORBA JNDI clustering service.
 */
final class MWSunCORBAJNDIClusteringServiceValidator
	extends MWJNDIClusteringServiceValidator<MWSunCORBAJNDIClusteringService>
{
	/**
	 * A single stateless instance is shared by every Sun CORBA JNDI clustering service.
	 */
	private static final MWValidator<MWSunCORBAJNDIClusteringService> INSTANCE = new MWSunCORBAJNDIClusteringServiceValidator();

	/**
	 * Ensure single instance.
	 */
	private MWSunCORBAJNDIClusteringServiceValidator() {
		// All checks come from the JNDI clustering service validator.
		super();
	}

	/**
	 * Return the singleton.
	 */
	static MWValidator<MWSunCORBAJNDIClusteringService> instance() {
		return INSTANCE;
	}
}
