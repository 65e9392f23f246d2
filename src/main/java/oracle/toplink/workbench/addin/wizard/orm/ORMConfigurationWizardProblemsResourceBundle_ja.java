package oracle.toplink.workbench.addin.wizard.orm;

import java.util.ListResourceBundle;

/**
 * This <code>ListResourceBundle</code> holds the problem messages launched from
 * a wizard that is responsible for creating a new ORM descriptor file.
 * <p>
 * Japanese translations.
 *
 * @see ORMConfigurationWizardProblemsResourceBundle
 * @see ORMConfigurationWizard
 */
public final class ORMConfigurationWizardProblemsResourceBundle_ja extends ListResourceBundle {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[][] getContents() {

        // Keys must stay identical to the English problem bundle; a missing code here makes the
        // lookup fall back to the base bundle's message.
        Object[][] contents = new Object[][]{
            new Object[]{"0300", "ORM\u540d\u3092\u6307\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002"},
            new Object[]{"0301", "\u5834\u6240\u3092\u6307\u5B9A\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002"},
            new Object[]{"0302", "\u6307\u5B9A\u3055\u308C\u305F\u5834\u6240\u306F\u3059\u3067\u306B\u5B58\u5728\u3057\u307E\u3059\u3002"},
            new Object[]{"0303", "\u6307\u5B9A\u3055\u308C\u305F\u5834\u6240\u306BORM\u30D5\u30A1\u30A4\u30EB\u3092\u4F5C\u6210\u3067\u304D\u307E\u305B\u3093\u3002"},
        };

        return contents;
    }
}
