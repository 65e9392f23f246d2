/*
 * WebLogic clustering service that adds no settings of its own: it reports the WLS type, uses a
 * singleton validator and inherits all persistence behaviour from the base clustering-service
 * policy.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalWLSClusteringService;

public final class MWWLSClusteringService
	extends MWClusteringService
{

	// ********** constructors/initialization **********

	MWWLSClusteringService(MWCacheSynchronizationManager parent) {
		super(parent);
	}


	// ********** MWModel implementation **********

	protected WLSClusteringServicePersistencePolicy buildPersistencePolicy() {
		return this.new WLSClusteringServicePersistencePolicy();
	}

	protected MWValidator<? extends MWWLSClusteringService> buildValidator() {
		return MWWLSClusteringServiceValidator.instance();
	}

	protected ExternalWLSClusteringService externalForm() {
		// Narrows the superclass's external form; a ClassCastException results if it is not an
		// ExternalWLSClusteringService.
		return (ExternalWLSClusteringService) super.externalForm();
	}


	// ********** accessors **********

	public ClusteringServiceType getType() {
		return ClusteringServiceType.WLS;
	}


	// ********** MWModel.PersistencePolicy implementation **********

	private class WLSClusteringServicePersistencePolicy
		extends ClusteringServicePersistencePolicy
	{
		/**
		 * Adds nothing to the base policy; it exists so this class builds a policy of its own
		 * type.
		 */
		private WLSClusteringServicePersistencePolicy() {
			super();
		}
	}

}
