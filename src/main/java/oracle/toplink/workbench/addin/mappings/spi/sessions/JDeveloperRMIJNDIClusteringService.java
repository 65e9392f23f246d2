/*
 * Binds the rmi-jndi-clustering element to the RMI JNDI clustering type, sharing the JNDI
 * clustering superclass with the RMI-IIOP JNDI variant.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.ClusteringServiceType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRMIJNDIClusteringService;

/**
 * <rmi-jndi-clustering/>
 */
final class JDeveloperRMIJNDIClusteringService extends JDeveloperJNDIClusteringService
                                               implements ExternalRMIJNDIClusteringService {

	// XML elements
	static final String RMI_JNDI_CLUSTERING = "rmi-jndi-clustering";

	JDeveloperRMIJNDIClusteringService(JDeveloperCacheSynchronizationManager parent) {
	  super(parent);
	}

	public ClusteringServiceType getType() {
		return ClusteringServiceType.RMI_JNDI;
	}

	/**
	 * Package-private element name that pairs with the RMI_JNDI value returned by getType.
	 */
	String type() {
		return RMI_JNDI_CLUSTERING;
	}
}
