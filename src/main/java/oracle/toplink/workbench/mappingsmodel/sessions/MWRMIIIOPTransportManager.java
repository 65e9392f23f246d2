/*
 * Models the RMI-IIOP transport of a remote command manager as a kind of RMI transport. It reports
 * RMI_IIOP as its type, pairs itself with the RMI-IIOP JNDI clustering type, and narrows its
 * external form. Its persistence policy adds nothing to the RMI transport policy.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRMIIIOPTransportManager;

public final class MWRMIIIOPTransportManager extends MWRMITransportManager
{
	// **************** Constructors ******************************************
	
	public MWRMIIIOPTransportManager(MWRemoteCommandManager parent) {
		super(parent);
	}
	
	
	// **************** Initialization ****************************************
	
	@Override
	protected RMIIIOPTransportManagerPersistencePolicy buildPersistencePolicy() {
		return new RMIIIOPTransportManagerPersistencePolicy();
	}

	@Override
	ClusteringServiceType clusteringServiceType() {
		// Pairs this transport with the clustering type whose transportType reports RMI_IIOP.
		return ClusteringServiceType.RMI_IIOP_JNDI;
	}
	
	@Override
	protected ExternalRMIIIOPTransportManager externalForm() {
		return (ExternalRMIIIOPTransportManager) super.externalForm();
	}
    
    @Override
    public TransportType getType() {
        return TransportType.RMI_IIOP;
    }


	// **************** Persistence policy inner class ************************
	
	private class RMIIIOPTransportManagerPersistencePolicy extends MWRMITransportManager.RMITransportManagerPersistencePolicy
	{
		private RMIIIOPTransportManagerPersistencePolicy() {
			super();
		}
	}

}
