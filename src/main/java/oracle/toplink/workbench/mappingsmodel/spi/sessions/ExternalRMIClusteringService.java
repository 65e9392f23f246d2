package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * Interface that corresponds to the
 * 'transportManager/cacheSynchronization/clusteringService RMI' section.
 */
public interface ExternalRMIClusteringService
	extends ExternalClusteringService
{
	// do nothing.
}
