/*
 * Models the RMI clustering service of a cache synchronization manager. It reports the RMI type,
 * narrows its external form to the RMI external type, and gets a shared validator. Its persistence
 * policy adds nothing to the clustering service base policy.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRMIClusteringService;

public final class MWRMIClusteringService extends MWClusteringService
{
	// **************** Constructors ******************************************

	MWRMIClusteringService(MWCacheSynchronizationManager parent) {
		super(parent);
	}

	
	// **************** Initialization ****************************************
	
	@Override
	protected RMIClusteringServicePersistencePolicy buildPersistencePolicy() {
		return new RMIClusteringServicePersistencePolicy();
	}

	@Override
	protected MWValidator<? extends MWRMIClusteringService> buildValidator() {
		return MWRMIClusteringServiceValidator.instance();
	}

	
	// **************** Master/detail *****************************************

	@Override
	protected ExternalRMIClusteringService externalForm() {
		// The cast assumes the inherited external form is an RMI clustering service; any other
		// kind throws ClassCastException.
		return (ExternalRMIClusteringService) super.externalForm();
	}
	
	@Override
	public ClusteringServiceType getType() {
		return ClusteringServiceType.RMI;
	}


	// **************** Persistence policy inner class ************************
	
	private class RMIClusteringServicePersistencePolicy extends MWClusteringService.ClusteringServicePersistencePolicy
	{
		private RMIClusteringServicePersistencePolicy() {
			super();
		}
	}

}
