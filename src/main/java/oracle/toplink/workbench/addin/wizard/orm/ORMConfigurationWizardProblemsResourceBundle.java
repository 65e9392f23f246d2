package oracle.toplink.workbench.addin.wizard.orm;

import java.util.ListResourceBundle;

/**
 * This <code>ListResourceBundle</code> holds the problem messages launched from
 * a wizard that is responsible for creating a new ORM descriptor file.
 * <p>
 * This resource bundle is english only. See associated
 * {@link ORMConfigurationWizardProblemsResourceBundle_ja ja} for localization
 * settings.
 *
 * @see ORMConfigurationWizardProblemsResourceBundle_ja
 * @see ORMConfigurationWizard
 */
public final class ORMConfigurationWizardProblemsResourceBundle extends ListResourceBundle {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[][] getContents() {

        // Problem codes 0300 to 0303 must match the keys used in the Japanese bundle, or lookups
        // for those codes there fall back to this English text.
        Object[][] contents = new Object[][]{
            new Object[]{"0300", "ORM name must be specified."},
            new Object[]{"0301", "A location must be specified."},
            new Object[]{"0302", "The specified location already exists."},
            new Object[]{"0303", "Cannot create the ORM file at the specified location."},
        };

        return contents;
    }
}
