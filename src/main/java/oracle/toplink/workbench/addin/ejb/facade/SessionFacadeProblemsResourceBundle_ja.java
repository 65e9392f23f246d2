/*
 * Japanese-locale counterpart of the problems bundle, which ListResourceBundle lookup selects
 * through the _ja suffix. It lists the same two keys, so neither message falls back to the
 * default-locale text.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import java.util.ListResourceBundle;

public final class SessionFacadeProblemsResourceBundle_ja extends ListResourceBundle {

    protected Object[][] getContents() {
        Object[][] contents = {
            {
                SessionFacadeProblemsConstants.NO_TOPLINK_SESSIONS_SPECIFIED,
                "TopLink\u30bb\u30c3\u30b7\u30e7\u30f3\u69cb\u6210\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"
            }, {
                SessionFacadeProblemsConstants.NO_SESSION_SPECIFIED,
                "\u30bb\u30c3\u30b7\u30e7\u30f3\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"
            }
        };
        return contents;
    }
}
