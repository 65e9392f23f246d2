package oracle.toplink.workbench.mappingsmodel.spi.sessions;

import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * This is the external form of a MWSessionEventManager
 */
public interface ExternalSessionEventManager extends ExternalForm {

    /**
     * The list of event listener classes.
     */
    ListIterator<String> eventListeners();

    /**
     * Sets the list of event listeners class names
     */
    void setEventListeners(ListIterator<String> eventListeners);
}
