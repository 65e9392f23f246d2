/*
 * Stateless JMS clustering service validator, shared as one instance, that adds no checks beyond
 * the inherited JNDI validation.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

final class MWJMSClusteringServiceValidator
	extends MWJNDIClusteringServiceValidator<MWJMSClusteringService>
{
	private static final MWValidator<MWJMSClusteringService> INSTANCE = new MWJMSClusteringServiceValidator();
	
	static MWValidator<MWJMSClusteringService> instance() {
		return INSTANCE;
	}

	private MWJMSClusteringServiceValidator() {}

}
