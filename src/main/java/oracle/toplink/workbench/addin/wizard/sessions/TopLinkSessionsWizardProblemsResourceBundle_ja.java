/*
 * Japanese locale variant of the problem-message bundle. ResourceBundle selects it for Japanese
 * locales by its _ja suffix and falls back to the base bundle for any key that is missing here. It
 * defines the same eight codes, 1200 through 1207, in the same order as the English bundle, so
 * every problem has a localized entry. A code added to the base bundle needs an entry here too, or
 * Japanese users will get the English text.
 */
package oracle.toplink.workbench.addin.wizard.sessions;

import java.util.ListResourceBundle;

/**
 * The resource bundle translated to Japanese.
 */
public final class TopLinkSessionsWizardProblemsResourceBundle_ja extends ListResourceBundle
{

	/**
     * Creates a <code>TopLinkSessionsWizardProblemsResourceBundle_ja</code>.
     */
    public TopLinkSessionsWizardProblemsResourceBundle_ja() {
        super();
    }

    /**
     * {@inheritDoc}
     */
	@Override
	protected Object[][] getContents()
	{
        // The values are written as Unicode escapes so the source stays ASCII. Each pair is a code
        // followed by its message, the same structure as the base bundle.
        Object[][] contents = new Object[][] {
            {
                "1203"
            ,   "\u30bb\u30c3\u30b7\u30e7\u30f3\u540d\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"
            }
        ,   {
                "1205"
            ,   "TopLink\u30de\u30c3\u30d7\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"
            }
        ,   {
                "1206"
            ,   "\u540d\u524d\u306f\u3059\u3067\u306b\u4f7f\u7528\u3055\u308c\u3066\u3044\u307e\u3059\u3002"
            }
        ,   {
                "1200"
            ,   "TopLink\u30bb\u30c3\u30b7\u30e7\u30f3\u540d\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"
            }
        ,   {
                "1201"
            ,   "\u6307\u5b9a\u3055\u308c\u305f\u5834\u6240\u306f\u3059\u3067\u306b\u5b58\u5728\u3057\u307e\u3059\u3002"
            }
        ,   {
                "1202"
            ,   "\u6307\u5b9a\u3055\u308c\u305f\u5834\u6240\u306b\u30bb\u30c3\u30b7\u30e7\u30f3\u3092\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3002"
            }
        ,   {
                "1204"
            ,   "\u5834\u6240\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"
            }
        ,   {
                "1207"
            ,   "TopLink\u30bb\u30c3\u30b7\u30e7\u30f3\u540d\u304c\u7121\u52b9\u3067\u3059\u3002"
            }
        };
        // Only the keys tie these entries to the base bundle; they are looked up by key, not by
        // position.
        return contents;
	}

}
