package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * The external class for a MWWLSClusteringService
 */
public interface ExternalWLSClusteringService extends ExternalClusteringService {
}
