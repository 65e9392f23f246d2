/*
 * Singleton validator for RMI JNDI clustering services that adds no checks of its own, so every
 * problem it reports comes from the JNDI clustering validator it extends.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

final class MWRMIJNDIClusteringServiceValidator
	extends MWJNDIClusteringServiceValidator<MWRMIJNDIClusteringService>
{
	// ********** singleton **********
	
	private static final MWValidator<MWRMIJNDIClusteringService> INSTANCE = new MWRMIJNDIClusteringServiceValidator();
	
	static MWValidator<MWRMIJNDIClusteringService> instance() {
		return INSTANCE;
	}
	
	private MWRMIJNDIClusteringServiceValidator() {
		super();
	}
}
