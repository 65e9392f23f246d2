/*
 * Singleton validator for WLS clustering services that adds no checks of its own, so all
 * validation comes from the base clustering-service validator.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

final class MWWLSClusteringServiceValidator
	extends MWClusteringServiceValidator<MWWLSClusteringService>
{
	private static final MWValidator<MWWLSClusteringService> INSTANCE = new MWWLSClusteringServiceValidator();


	private MWWLSClusteringServiceValidator() {
		super();
	}


	static MWValidator<MWWLSClusteringService> instance() {
		return INSTANCE;
	}

}
