/*
 * Models an RMI-based JNDI clustering service that belongs to a cache synchronization manager. It
 * inherits its JNDI behavior and fixes the reported clustering type, the RMI transport type and
 * the validator. Its persistence policy adds nothing to the JNDI policy it extends.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRMIJNDIClusteringService;

/**
 * @see MWCacheSynchronizationManager
 * @see MWJNDIClusteringService
 */
public final class MWRMIJNDIClusteringService
	extends MWJNDIClusteringService
{
	// ********** constructors **********
	
	MWRMIJNDIClusteringService(MWCacheSynchronizationManager parent) {
		super(parent);
	}
	
	
	// ********** initialization **********
	
	@Override
	protected RMIJNDIClusteringServicePersistencePolicy buildPersistencePolicy() {
		return new RMIJNDIClusteringServicePersistencePolicy();
	}

	@Override
	protected MWValidator<? extends MWRMIJNDIClusteringService> buildValidator() {
		// Returns the shared singleton instead of building a validator for each model.
		return MWRMIJNDIClusteringServiceValidator.instance();
	}


	// ********** queries **********
	
	@Override
	protected ExternalRMIJNDIClusteringService externalForm() {
		// The cast relies on the inherited external form being the RMI JNDI variant, and narrows
		// the return type so callers can use it without casting.
		return (ExternalRMIJNDIClusteringService) super.externalForm();
	}
	
	@Override
	public ClusteringServiceType getType() {
		return ClusteringServiceType.RMI_JNDI;
	}

	@Override
	protected TransportType transportType() {
		return TransportType.RMI;
	}
	
	
	// ********** persistence policy **********
	
	private class RMIJNDIClusteringServicePersistencePolicy
		extends JNDIClusteringServicePersistencePolicy
	{
		private RMIJNDIClusteringServicePersistencePolicy() {
			super();
		}
	}
}
