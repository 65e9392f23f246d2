package oracle.toplink.workbench.mappingsmodel.spi.sessions;

/**
 * The external class for a MWUserDefinedTransportManager
 */
public interface ExternalUserDefinedTransportManager extends ExternalTransportManager {
    /**
     * Class name of the user-defined transport.
     */
    String getTransportClass();

    void setTransportClass(String transportClass);
}
