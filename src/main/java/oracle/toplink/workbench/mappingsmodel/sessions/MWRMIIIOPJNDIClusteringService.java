/*
 * Models the RMI-IIOP clustering service that is reached through JNDI, on the JNDI clustering
 * service base. It reports its type and its RMI-IIOP transport type, narrows the external form to
 * its own external type, and gets a shared validator. Its persistence policy adds nothing to the
 * JNDI base policy.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRMIIIOPJNDIClusteringService;

public final class MWRMIIIOPJNDIClusteringService extends MWJNDIClusteringService
{
	// **************** Constructors ******************************************

	MWRMIIIOPJNDIClusteringService(MWCacheSynchronizationManager parent) {
		super(parent);
	}

	
	// **************** Initialization ****************************************
	
	@Override
	protected RMIIIOPJNDIClusteringServicePersistencePolicy buildPersistencePolicy() {
		return new RMIIIOPJNDIClusteringServicePersistencePolicy();
	}

	@Override
	protected MWValidator<? extends MWRMIIIOPJNDIClusteringService> buildValidator() {
		return MWRMIIIOPJNDIClusteringServiceValidator.instance();
	}

	
	// **************** Master/detail *****************************************

	@Override
	protected ExternalRMIIIOPJNDIClusteringService externalForm() {
		return (ExternalRMIIIOPJNDIClusteringService) super.externalForm();
	}
	
	@Override
	public ClusteringServiceType getType() {
		return ClusteringServiceType.RMI_IIOP_JNDI;
	}

	@Override
	protected TransportType transportType() {
		// Supplies the transport type the JNDI clustering base asks its subclasses for; for this
		// service it is RMI_IIOP.
		return TransportType.RMI_IIOP;
	}


	// **************** Persistence policy inner class ************************
	
	private class RMIIIOPJNDIClusteringServicePersistencePolicy extends MWJNDIClusteringService.JNDIClusteringServicePersistencePolicy
	{
		private RMIIIOPJNDIClusteringServicePersistencePolicy() {
			super();
		}
	}

}
