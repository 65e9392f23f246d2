/*
 * JNDI clustering service for the Sun CORBA transport. It reports SUN_CORBA_JNDI as its type and
 * SUN_CORBA as its transport, and gets its validator from a shared singleton. Its persistence
 * policy adds nothing to the inherited JNDI behavior. The package-private constructor limits
 * creation to this package, under a cache synchronization manager parent.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSunCORBAJNDIClusteringService;

/**
 * JNDI clustering service for a Sun CORBA cluster.
 */
public final class MWSunCORBAJNDIClusteringService
	extends MWJNDIClusteringService
{

	// ********** constructor/initialization **********

	MWSunCORBAJNDIClusteringService(MWCacheSynchronizationManager parent) {
		super(parent);
	}


	// ********** MWClusteringService implementation **********

	@Override
	protected SunCORBAJNDIClusteringServicePersistencePolicy buildPersistencePolicy() {
		return new SunCORBAJNDIClusteringServicePersistencePolicy();
	}

	@Override
	protected MWValidator<? extends MWSunCORBAJNDIClusteringService> buildValidator() {
		return MWSunCORBAJNDIClusteringServiceValidator.instance();
	}

	@Override
	protected ExternalSunCORBAJNDIClusteringService externalForm() {
		// Narrows the inherited external form with a cast, which holds only when the parent hands
		// out a Sun CORBA JNDI form.
		return (ExternalSunCORBAJNDIClusteringService) super.externalForm();
	}

	@Override
	public ClusteringServiceType getType() {
		return ClusteringServiceType.SUN_CORBA_JNDI;
	}

	@Override
	protected TransportType transportType() {
		// Matches the SUN_CORBA type of MWSunCORBATransportManager, which in turn names
		// SUN_CORBA_JNDI as its clustering type.
		return TransportType.SUN_CORBA;
	}


	// ********** persistence policy **********

	/**
	 * Sun CORBA JNDI clustering service persistence policy
	 */
	private class SunCORBAJNDIClusteringServicePersistencePolicy
		extends JNDIClusteringServicePersistencePolicy
	{
		private SunCORBAJNDIClusteringServicePersistencePolicy() {
			super();
		}
	}

}
