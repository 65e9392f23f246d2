/*
 * Supplies the English labels, titles and descriptions for the ORM location pane and the ORM
 * configuration wizard, keyed by the constants in ORMConfigurationWizardMessages. The wizard
 * registers this class as a resource repository in expandWorkbenchContext. Because it is a
 * ListResourceBundle, Java's bundle lookup uses it as the base bundle: the _ja class overrides it
 * for a Japanese locale, and any key that class lacks falls back to the text here.
 */
package oracle.toplink.workbench.addin.wizard.orm;

import java.util.ListResourceBundle;

/**
 * This <code>ListResourceBundle</code> provides the strings located in
 * the resource bundle, which contains resources specific to
 * <code>ORMConfigurationWizard</code> and its associates.
 * <p>
 * This resource bundle is english only. See associated
 * {@link ORMConfigurationWizardResourceBundle_ja ja} for localization settings.
 *
 * @see ORMConfigurationWizardResourceBundle_ja
 * @see ORMConfigurationWizard
 */
public final class ORMConfigurationWizardResourceBundle extends ListResourceBundle {

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[][] getContents() {

        // Each row pairs a message key with its text. The keys come from the shared interface
        // constants rather than typed literals, so the pane, the wizard and both language bundles
        // stay on the same keys. The ampersand sits just before the mnemonic letter, so &Name:
        // marks N. The gallery description carries two adjacent {0} placeholders, which are left
        // unfilled here and must survive any edit to the wording.
        Object[][] contents = new Object[][]{

            // ---------------------------------------------------------------
            // ORMLocationWizardPane
            // ---------------------------------------------------------------
            new Object[]{ORMConfigurationWizardMessages.ORMLocationWizardPane_DevelopmentDatabase_Label, "&Development Database:"},
            new Object[]{ORMConfigurationWizardMessages.ORMLocationWizardPane_Location_Label,             "&Location:"},
            new Object[]{ORMConfigurationWizardMessages.ORMLocationWizardPane_Name_Label,                 "&Name:"},
            new Object[]{ORMConfigurationWizardMessages.ORMLocationWizardPane_Title,                      "Location"},

            // ---------------------------------------------------------------
            // ORMConfigurationWizard
            // ---------------------------------------------------------------
            new Object[]{ORMConfigurationWizardMessages.ORMConfigurationWizard_Description,             "Enter the name and location of the JPA Mappings to create. The XML descriptor is intended to serve as both an alternative to and an overriding mechanism for Java language metadata annotations."},
            new Object[]{ORMConfigurationWizardMessages.ORMConfigurationWizard_DescriptionTitle,        "Create New JPA Mappings "},
            new Object[]{ORMConfigurationWizardMessages.ORMConfigurationWizard_Gallery_Description,     "Opens the New JPA Mappings dialog, with which you create a JPA mapping descriptor file as an alternative to, or to override, Java annotations. By default, this file is named orm.xml.{0}{0}To enable this option, you must select a project in the Application Navigator. You may include multiple JPA Mapping Descriptor files within a project, but each must have a unique name."},
            new Object[]{ORMConfigurationWizardMessages.ORMConfigurationWizard_Gallery_DisplayString,    "JPA Mappings (XML)"},
            new Object[]{ORMConfigurationWizardMessages.ORMConfigurationWizard_Title,                    "New JPA Mappings"},
        };

        // ListResourceBundle calls getContents when it first builds its cached lookup table, so
        // building a fresh array on each call costs nothing on later lookups.
        return contents;
    }
}
