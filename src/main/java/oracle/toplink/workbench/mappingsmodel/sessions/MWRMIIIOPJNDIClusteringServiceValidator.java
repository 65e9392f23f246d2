/*
 * Provides the single shared validator for RMI-IIOP JNDI clustering services, with only the checks
 * it inherits from the JNDI validator.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

final class MWRMIIIOPJNDIClusteringServiceValidator extends MWJNDIClusteringServiceValidator<MWRMIIIOPJNDIClusteringService>
{
	private static final MWValidator<MWRMIIIOPJNDIClusteringService> INSTANCE = new MWRMIIIOPJNDIClusteringServiceValidator();


	// **************** Constructors ******************************************
	
	private MWRMIIIOPJNDIClusteringServiceValidator() {
		super();
	}
	

	// **************** Static methods ****************************************
	
	static MWValidator<MWRMIIIOPJNDIClusteringService> instance() {
		return INSTANCE;
	}

}
