/*
 * Default-locale display text for the session facade wizard: its page titles, the core methods
 * label and the session chooser panel. Each pair holds a SessionsFacadeMessages key and the text
 * shown for it.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import java.util.ListResourceBundle;

public final class SessionFacadeResourceBundle extends ListResourceBundle {

    /**
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
        // A new message needs three additions: a constant in SessionsFacadeMessages, a pair here
        // and a pair in the Japanese bundle. A key missing from this bundle makes the lookup fail
        // with a missing-resource error.
        Object[][] contents = {
            {
                SessionsFacadeMessages.CoreFacadeBuilder_Title,
                "<Core Facade Methods>"
            }, {
                SessionsFacadeMessages.TopLinkSessionsFacadeFactory_FacadePage_Title,
                "Session Facade -- Select Service Methods"
            }, {
                SessionsFacadeMessages.TopLinkSessionsFacadeFactory_WizardPage_Title,
                "Choose a TopLink Session..."
            }, {
                SessionsFacadeMessages.SessionsChooserPanel_Message,
                "Please select a TopLink Sessions Configuration and Session to use for persistence services in this Session Bean:"
            }, {
                SessionsFacadeMessages.SessionsChooserPanel_NewSessionsButton_Text,
                "Ne&w..."
            }, {
                SessionsFacadeMessages.SessionsChooserPanel_SessionLabel,
                "&Session:"
            }, {
                SessionsFacadeMessages.SessionsChooserPanel_SessionsLabel,
                "Sessions Con&figuration:"
            }
        };
        return contents;
    }
}
