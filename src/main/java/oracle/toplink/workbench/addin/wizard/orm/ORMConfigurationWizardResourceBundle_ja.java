/*
 * Supplies Japanese text for the same nine keys as ORMConfigurationWizardResourceBundle. The text
 * is written as Unicode escapes so the source stays ASCII. Because of its _ja suffix, Java's
 * ResourceBundle lookup selects this class for a Japanese locale. Any key missing here falls back
 * to the base bundle's English text, so a key newly added to ORMConfigurationWizardMessages needs
 * at least a base entry, plus one here to be translated.
 */
package oracle.toplink.workbench.addin.wizard.orm;

import java.util.ListResourceBundle;

/**
 * This <code>ListResourceBundle</code> provides the strings located in
 * the resource bundle, which contains resources specific to
 * <code>ORMConfigurationWizard</code> and its associates.
 * <p>
 * Japanese translations.
 *
 * @see ORMConfigurationWizardResourceBundle
 * @see ORMConfigurationWizard
 */
public final class ORMConfigurationWizardResourceBundle_ja extends ListResourceBundle {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[][] getContents() {

        // Rows follow the base bundle's keys and order one for one. Mnemonics are written as a
        // trailing (&D), (&L) or (&N) after the translated label. These keep the same letters as
        // the English &Development, &Location and &Name, so the shortcut keys match across both
        // languages. The gallery description keeps both adjacent {0} placeholders from the English
        // text. The description title keeps the same trailing space as its English counterpart.
        Object[][] contents = new Object[][]{

            // ---------------------------------------------------------------
            // ORMLocationWizardPane
            // ---------------------------------------------------------------
            new Object[]{ORMConfigurationWizardMessages.ORMLocationWizardPane_DevelopmentDatabase_Label, "\u958B\u767A\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9(&D):"},
            new Object[]{ORMConfigurationWizardMessages.ORMLocationWizardPane_Location_Label,             "\u5834\u6240(&L):"},
            new Object[]{ORMConfigurationWizardMessages.ORMLocationWizardPane_Name_Label,                 "\u540D\u524D(&N):"},
            new Object[]{ORMConfigurationWizardMessages.ORMLocationWizardPane_Title,                      "\u5834\u6240"},

            // ---------------------------------------------------------------
            // ORMConfigurationWizard
            // ---------------------------------------------------------------
            new Object[]{ORMConfigurationWizardMessages.ORMConfigurationWizard_Description,             "\u4F5C\u6210\u3059\u308BJPA\u30DE\u30C3\u30D4\u30F3\u30B0\u306E\u540D\u524D\u3068\u5834\u6240\u3092\u5165\u529B\u3057\u3066\u304F\u3060\u3055\u3044\u3002XML\u30C7\u30A3\u30B9\u30AF\u30EA\u30D7\u30BF\u306F\u3001Java\u8A00\u8A9E\u30E1\u30BF\u30C7\u30FC\u30BF\u6CE8\u91C8\u306E\u4EE3\u66FF\u304A\u3088\u3073\u305D\u308C\u3092\u30AA\u30FC\u30D0\u30FC\u30E9\u30A4\u30C9\u3059\u308B\u30E1\u30AB\u30CB\u30BA\u30E0\u3068\u3057\u3066\u4F7F\u7528\u3059\u308B\u3053\u3068\u3092\u610F\u56F3\u3057\u305F\u3082\u306E\u3067\u3059\u3002"},
            new Object[]{ORMConfigurationWizardMessages.ORMConfigurationWizard_DescriptionTitle,        "\u65B0\u898FJPA\u30DE\u30C3\u30D4\u30F3\u30B0\u306E\u4F5C\u6210 "},
            new Object[]{ORMConfigurationWizardMessages.ORMConfigurationWizard_Gallery_Description,     "\u300C\u65B0\u898FJPA\u30DE\u30C3\u30D4\u30F3\u30B0\u300D\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u958B\u304D\u3001Java\u6CE8\u91C8\u306E\u4EE3\u66FF\u3068\u3057\u3066\u3001\u307E\u305F\u306F\u30AA\u30FC\u30D0\u30FC\u30E9\u30A4\u30C9\u3059\u308B\u305F\u3081\u306BJPA\u30DE\u30C3\u30D4\u30F3\u30B0\u30FB\u30C7\u30A3\u30B9\u30AF\u30EA\u30D7\u30BF\u30FB\u30D5\u30A1\u30A4\u30EB\u3092\u4F5C\u6210\u3057\u307E\u3059\u3002\u30C7\u30D5\u30A9\u30EB\u30C8\u3067\u306F\u3001\u3053\u306E\u30D5\u30A1\u30A4\u30EB\u306E\u540D\u524D\u306form.xml\u3067\u3059\u3002{0}{0}\u3053\u306E\u30AA\u30D7\u30B7\u30E7\u30F3\u3092\u6709\u52B9\u306B\u3059\u308B\u306B\u306F\u3001\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30CA\u30D3\u30B2\u30FC\u30BF\u3067\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u3092\u9078\u629E\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002\u8907\u6570\u306EJPA\u30DE\u30C3\u30D4\u30F3\u30B0\u30FB\u30C7\u30A3\u30B9\u30AF\u30EA\u30D7\u30BF\u30FB\u30D5\u30A1\u30A4\u30EB\u3092\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u5185\u306B\u542B\u3081\u308B\u3053\u3068\u304C\u3067\u304D\u307E\u3059\u304C\u3001\u305D\u308C\u305E\u308C\u306E\u30D5\u30A1\u30A4\u30EB\u304C\u4E00\u610F\u306E\u540D\u524D\u3067\u3042\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002"},
            new Object[]{ORMConfigurationWizardMessages.ORMConfigurationWizard_Gallery_DisplayString,    "JPA\u30DE\u30C3\u30D4\u30F3\u30B0(XML)"},
            new Object[]{ORMConfigurationWizardMessages.ORMConfigurationWizard_Title,                    "\u65B0\u898FJPA\u30DE\u30C3\u30D4\u30F3\u30B0"},
        };

        // As in the base bundle, ListResourceBundle reads this array once to build its lookup
        // table. A null key or value in any row would make that load throw a NullPointerException.
        return contents;
    }
}
