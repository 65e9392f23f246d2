package oracle.toplink.workbench.mappingsmodel.sessions;

/**
 * Validate <code>MWNullClusteringService</code>.
 *
 * @see MWNullClusteringService
 */
final class MWNullClusteringServiceValidator
	extends MWClusteringServiceValidator<MWNullClusteringService>
{
	/**
	 * Created eagerly, once per class load, and shared by all null clustering services.
	 */
	private static final MWValidator<MWNullClusteringService> INSTANCE = new MWNullClusteringServiceValidator();
	/**
	 * A singleton validator is used to validate.
	 * @see MWNullClusteringService#buildValidator()
	 */
	private MWNullClusteringServiceValidator() {
		super();
	}
	
	/**
	 * This is the only access point for the validator, since its constructor is private.
	 */
	static MWValidator<MWNullClusteringService> instance() {
		return INSTANCE;
	}

}
