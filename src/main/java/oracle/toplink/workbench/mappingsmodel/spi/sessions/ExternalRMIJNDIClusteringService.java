package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the
 * 'transportManager/cacheSynchronization/clusteringService RMI-JNDI'
 * section.
 */
public interface ExternalRMIJNDIClusteringService
	extends ExternalJNDIClusteringService
{
	// do nothing
}
