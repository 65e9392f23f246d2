package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the
 * 'transportManager/cacheSynchronization/clusteringService RMI-IIOP JNDI'
 * section.
 */
public interface ExternalRMIIIOPJNDIClusteringService
	extends ExternalJNDIClusteringService
{
	// do nothing
}
