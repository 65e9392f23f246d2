package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import oracle.toplink.workbench.mappingsmodel.sessions.TransportType;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * The external form of an MWTransportManager
 */
public interface ExternalTransportManager extends ExternalForm {

    /**
     * The DiscardConnection option for removeConnectionOnError. KEEP_CONNECTION is its
     * counterpart.
     */
    String DISCARD_CONNECTION = "DiscardConnection";

    /**
     * This holds the KeepConnection option for removeConnectionOnError.
     */
    String KEEP_CONNECTION = "KeepConnection";

    TransportType getType();

    void setRemoveConnectionOnError(Boolean removeConnectionOnError);

    /**
     * Boxed, so null is possible alongside true and false.
     */
    Boolean shouldRemoveConnectionOnError();

}
