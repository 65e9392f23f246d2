package oracle.toplink.workbench.addin.wizard.orm;

/**
 * Keys used to retrieve the messages and strings located in the
 * resource bundle, which contains resources specific to
 * <code>ORMConfigurationWizard</code> and its associates.
 *
 * @see ORMConfigurationWizardProblemsResourceBundle
 * @see ORMConfigurationWizardProblemsResourceBundle_ja
 * @see ORMConfigurationWizardResourceBundle
 * @see ORMConfigurationWizard
 */
interface ORMConfigurationWizardMessages {

    /**
     * The resource bundle key used to retrieve the description of the
     * <code>ORMConfigurationWizard</code>.
     */
    String ORMConfigurationWizard_Description = "ORM_CONFIGURATION_WIZARD_DESCRIPTION";

    /**
     * The resource bundle key used to retrieve the description title of the
     * <code>ORMConfigurationWizard</code>.
     */
    String ORMConfigurationWizard_DescriptionTitle = "ORM_CONFIGURATION_WIZARD_DESCRIPTION_TITLE";

    /**
     * The resource bundle key used to retrieve the description of the
     * <code>ORMConfigurationWizard</code>'s wizard factory.
     */
    String ORMConfigurationWizard_Gallery_Description = "ORM_CONFIGURATION_WIZARD_GALLERY_DESCRIPTION";

    /**
     * The resource bundle key used to retrieve the display string of the
     * <code>ORMConfigurationWizard</code>'s wizard factory.
     */
    String ORMConfigurationWizard_Gallery_DisplayString = "ORM_CONFIGURATION_WIZARD_GALLERY_DISPLAY_STRING";

    /**
     * The resource bundle key used to retrieve the title of the
     * <code>ORMConfigurationWizard</code>.
     */
    String ORMConfigurationWizard_Title = "ORM_CONFIGURATION_WIZARD_TITLE";

    /**
     * The resource bundle key used to retrieve the development database label
     * of the <code>ORMLocationWizardPane</code>.
     */
    String ORMLocationWizardPane_DevelopmentDatabase_Label = "ORM_LOCATION_WIZARD_PANE_DEVELOPMENT_DATABASE_LABEL";

    /**
     * The resource bundle key used to retrieve the location label of the
     * <code>ORMLocationWizardPane</code>.
     */
    String ORMLocationWizardPane_Location_Label = "ORM_LOCATION_WIZARD_PANE_LOCATION_LABEL";

    /**
     * The resource bundle key used to retrieve the name label of the
     * <code>ORMLocationWizardPane</code>.
     */
    String ORMLocationWizardPane_Name_Label = "ORM_LOCATION_WIZARD_PANE_NAME_LABEL";

    /**
     * The resource bundle key used to retrieve the title of the
     * <code>ORMLocationWizardPane</code>.
     */
    String ORMLocationWizardPane_Title = "ORM_LOCATION_WIZARD_PANE_TITLE";
}
