/*
 * Binds the rmi-clustering element to the RMI clustering service type, giving both the enum value
 * and the element name.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.ClusteringServiceType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRMIClusteringService;

/**
 * <rmi-clustering/>
 */
final class JDeveloperRMIClusteringService extends JDeveloperClusteringService
                                           implements ExternalRMIClusteringService {

	// XML elements
	static final String RMI_CLUSTERING = "rmi-clustering";

	JDeveloperRMIClusteringService(JDeveloperCacheSynchronizationManager parent) {
	  super(parent);
	}

	public ClusteringServiceType getType() {
		return ClusteringServiceType.RMI;
	}

	/**
	 * Package-private element name that pairs with the RMI enum value returned by getType.
	 */
	String type() {
		return RMI_CLUSTERING;
	}
}
