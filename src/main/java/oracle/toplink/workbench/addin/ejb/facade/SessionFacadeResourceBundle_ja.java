/*
 * Japanese-locale wizard and chooser text, selected by locale lookup through the _ja suffix. Keys
 * absent here fall back to the default bundle.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import java.util.ListResourceBundle;

public final class SessionFacadeResourceBundle_ja extends ListResourceBundle {

    /**
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
        // Holds the same seven SessionsFacadeMessages keys as the default bundle, with the text
        // written as Unicode escapes. Adding or renaming a key requires the same change in both
        // bundles so that the two locales stay aligned.
        Object[][] contents = {
            {
                SessionsFacadeMessages.CoreFacadeBuilder_Title,
                "<\u30b3\u30a2\u30fb\u30d5\u30a1\u30b5\u30fc\u30c9\u30fb\u30e1\u30bd\u30c3\u30c9>"
            }, {
                SessionsFacadeMessages.TopLinkSessionsFacadeFactory_FacadePage_Title,
                "\u30bb\u30c3\u30b7\u30e7\u30f3\u30fb\u30d5\u30a1\u30b5\u30fc\u30c9 -- \u30b5\u30fc\u30d3\u30b9\u30fb\u30e1\u30bd\u30c3\u30c9\u306e\u9078\u629e"
            }, {
                SessionsFacadeMessages.TopLinkSessionsFacadeFactory_WizardPage_Title,
                "TopLink\u30bb\u30c3\u30b7\u30e7\u30f3\u306e\u9078\u629e..."
            }, {
                SessionsFacadeMessages.SessionsChooserPanel_Message,
                "TopLink\u30bb\u30c3\u30b7\u30e7\u30f3\u69cb\u6210\u304a\u3088\u3073\u3053\u306e\u30bb\u30c3\u30b7\u30e7\u30f3Bean\u306e\u6c38\u7d9a\u6027\u30b5\u30fc\u30d3\u30b9\u306b\u4f7f\u7528\u3059\u308b\u30bb\u30c3\u30b7\u30e7\u30f3\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044:"
            }, {
                SessionsFacadeMessages.SessionsChooserPanel_NewSessionsButton_Text,
                "\u65b0\u898f(&W)..."
            }, {
                SessionsFacadeMessages.SessionsChooserPanel_SessionLabel,
                "\u30bb\u30c3\u30b7\u30e7\u30f3(&S):"
            }, {
                SessionsFacadeMessages.SessionsChooserPanel_SessionsLabel,
                "\u30bb\u30c3\u30b7\u30e7\u30f3\u69cb\u6210(&F):"
            }
        };
        return contents;
    }
}
