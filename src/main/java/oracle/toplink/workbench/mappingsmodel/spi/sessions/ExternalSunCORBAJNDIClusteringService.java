package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * This is the external form of a MWSunCORBAJNDIClusteringService
 */
public interface ExternalSunCORBAJNDIClusteringService extends ExternalJNDIClusteringService {
}
