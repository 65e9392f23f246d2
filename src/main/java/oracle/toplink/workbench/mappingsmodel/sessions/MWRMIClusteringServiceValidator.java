/*
 * Provides the single shared validator for RMI clustering services, using only the checks it
 * inherits.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

final class MWRMIClusteringServiceValidator extends MWClusteringServiceValidator<MWRMIClusteringService>
{
	private static final MWValidator<MWRMIClusteringService> INSTANCE = new MWRMIClusteringServiceValidator();


	// **************** Constructors ******************************************
	
	private MWRMIClusteringServiceValidator() {
		super();
	}

	static MWValidator<MWRMIClusteringService> instance() {
		return INSTANCE;
	}

}
