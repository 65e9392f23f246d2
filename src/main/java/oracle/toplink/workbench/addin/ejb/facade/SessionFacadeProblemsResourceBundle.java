/*
 * Default-locale text for the two session facade problem keys. It is returned as key/message
 * pairs, which ListResourceBundle uses to answer lookups by key.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import java.util.ListResourceBundle;

public final class SessionFacadeProblemsResourceBundle extends ListResourceBundle {

    protected Object[][] getContents() {
        Object[][] contents = {
            {
                SessionFacadeProblemsConstants.NO_TOPLINK_SESSIONS_SPECIFIED,
                "A TopLink Sessions Configuration must be specified."
            }, {
                SessionFacadeProblemsConstants.NO_SESSION_SPECIFIED,
                "A sessions must be specified."
            }
        };
        return contents;
    }
}
