package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * The external class for a MWSunCORBATransportManager
 */
public interface ExternalSunCORBATransportManager extends ExternalTransportManager {
}
