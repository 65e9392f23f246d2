/*
 * Transport manager for the Sun CORBA transport under a remote command manager. It reports
 * SUN_CORBA as its type and pairs with the SUN_CORBA_JNDI clustering service type. It uses the
 * inherited transport manager persistence policy unchanged.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSunCORBATransportManager;

/**
 * CORBA transport manager for a Sun CORBA cluster.
 */
public final class MWSunCORBATransportManager
	extends MWTransportManager
{

	// ********** constructor/initialization **********

	MWSunCORBATransportManager(MWRemoteCommandManager parent) {
		super(parent);
	}


	// ********** MWTransportManager implementation **********

	@Override
	protected SunCORBATransportManagerPersistencePolicy buildPersistencePolicy() {
		return new SunCORBATransportManagerPersistencePolicy();
	}

	@Override
	ClusteringServiceType clusteringServiceType() {
		// Pairs with MWSunCORBAJNDIClusteringService, whose transportType() gives SUN_CORBA back,
		// so each side names the other.
		return ClusteringServiceType.SUN_CORBA_JNDI;
	}

	@Override
	protected ExternalSunCORBATransportManager externalForm() {
		// A cast of the inherited external form, valid only when the parent provides a Sun CORBA
		// one.
		return (ExternalSunCORBATransportManager) super.externalForm();
	}

	@Override
	public TransportType getType() {
		return TransportType.SUN_CORBA;
	}


	// ********** persistence policy **********

	/**
	 * Sun CORBA transport manager persistence policy
	 */
	private class SunCORBATransportManagerPersistencePolicy
		extends TransportManagerPersistencePolicy
	{
		private SunCORBATransportManagerPersistencePolicy() {
			super();
		}
	}

}
