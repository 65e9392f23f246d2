/*
 * Binds the rmi-iiop-jndi-clustering element to the RMI-IIOP JNDI clustering type. Unlike the
 * plain RMI variant, it extends the JNDI clustering form rather than the basic clustering form.
 */
package oracle.toplink.workbench.addin.mappings.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.ClusteringServiceType;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRMIIIOPJNDIClusteringService;

/**
 * <rmi-iiop-jndi-clustering/>
 */
final class JDeveloperRMIIIOPJNDIClusteringService extends JDeveloperJNDIClusteringService
                                                   implements ExternalRMIIIOPJNDIClusteringService {

	// XML elements
	static final String RMI_IIOP_JNDI_CLUSTERING = "rmi-iiop-jndi-clustering";

	JDeveloperRMIIIOPJNDIClusteringService(JDeveloperCacheSynchronizationManager parent) {
	  super(parent);
	}

	public ClusteringServiceType getType() {
		return ClusteringServiceType.RMI_IIOP_JNDI;
	}

	/**
	 * Package-private element name that matches the RMI_IIOP_JNDI value returned by getType.
	 */
	String type() {
		return RMI_IIOP_JNDI_CLUSTERING;
	}
}
