package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import java.util.ListIterator;

/**
 * This is the external form of a session broker.
 */
public interface ExternalSessionBroker extends ExternalSession {

    /**
     * Returns the name/list of sessions in the broker.
     */
    ListIterator<String> sessionNames();

    /**
     * Sets the name/list of sessions in the broker.
     */
    void setSessionNames(ListIterator<String> sessionNames);

}
