package oracle.toplink.workbench.addin.wizard.persistence;

/**
 * Keys for the wizard texts in this package. Each comment quotes the English text that
 * PersistenceWizardResourceBundle maps to the key; "&" marks the mnemonic letter and {0} is a
 * format argument. A key added here needs a matching entry in that bundle.
 */
interface PersistenceWizardMessages
{
	/**
	 * {@link PersistenceConfigurationLocationPane}
	 * <p>
	 * "&Location:"<br>
	 */
	final static String PersistenceConfigurationLocationPane_Location_Label = "PERSISTENCE_CONFIGURATION_LOCATION_PANE_LOCATION_LABEL";

	/**
	 * {@link PersistenceConfigurationWizard}
	 * <p>
	 * "Create a new Persistence Descriptor. A persistence unit configures
	 * various details that are required when you acquire an entity
	 * manager."<br>
	 */
	final static String PersistenceConfigurationWizard_Description = "PERSISTENCE_CONFIGURATION_WIZARD_DESCRIPTION";

	/**
	 * {@link PersistenceConfigurationWizard}
	 * <p>
	 * "Create New Persistence Descriptor"<br>
	 */
	final static String PersistenceConfigurationWizard_DescriptionTitle = "PERSISTENCE_CONFIGURATION_WIZARD_DESCRIPTION_TITLE";

	/**
	 * "Opens the New Persistence Descriptor dialog. Each configuration file may contain multiple configuration units.{0}{0}To enable this option, you must select a project in the Application Navigator. You may include a single persistence configuration file in each META-INF directory."
	 * <br>
	 */	
	final static String PersistenceConfigurationWizard_Gallery_Description = "PERSISTENCE_CONFIGURATION_WIZARD_GALLERY_DESCRIPTION";

	/**
	 * "JPA Persistence Descriptor (persistence.xml)"<br>
	 */	
	final static String PersistenceConfigurationWizard_Gallery_DisplayString = "PERSISTENCE_CONFIGURATION_WIZARD_GALLERY_DISPLAY_STRING";

	/**
	 * {@link PersistenceConfigurationWizard}
	 * <p>
	 * "New JPA Persistence Descriptor"<br>
	 */
	final static String PersistenceConfigurationWizard_Title = "PERSISTENCE_CONFIGURATION_WIZARD_TITLE";

	/**
	 * {@link PersistenceUnitPane}
	 * <p>
	 * "JPA &Persistence Descriptor:"<br>
	 */
	final static String PersistenceUnitPane_PersistenceConfiguration_Label = "PERSISTENCE_UNIT_PANE_PERSISTENCE_CONFIGURATION_LABEL";

	/**
	 * {@link PersistenceUnitPane}
	 * <p>
	 * "N&ew..."<br>
	 */	
	final static String PersistenceUnitPane_PersistenceConfiguration_NewButton = "PERSISTENCE_UNIT_PANE_PERSISTENCE_CONFIGURATION_NEW_BUTTON";

	/**
	 * {@link PersistenceUnitWizard}
	 * <p>
	 * "Create a default persistence unit for a Persistence Configuration. A persistence unit configures various details that are required when you acquire an entity manager."
	 */
	final static String PersistenceUnitWizard_Description = "PERSISTENCE_UNIT_WIZARD_DESCRIPTION";

	/**
	 * {@link PersistenceUnitWizard}
	 * <p>
	 * "Create New Persistence Unit"<br>
	 */
	final static String PersistenceUnitWizard_DescriptionTitle = "PERSISTENCE_UNIT_WIZARD_DESCRIPTION_TITLE";

	/**
	 * {@link PersistenceUnitWizard}
	 * <p>
	 * "Opens the New Persistence Unit dialog, with which you create a new persistence unit. Each configuration file may contain multiple configuration units.{0}{0}To enable this option, you must select a project in the Application Navigator. You may include a single persistence configuration file in each META-INF directory."
	 */
	final static String PersistenceUnitWizard_Gallery_Description = "PERSISTENCE_UNIT_WIZARD_GALLERY_DESCRIPTION";
	
	/**
	 * {@link PersistenceUnitWizard}
	 * <p>
	 * "JPA Persistence Unit"<br>
	 */
	final static String PersistenceUnitWizard_Gallery_DisplayString = "PERSISTENCE_UNIT_WIZARD_GALLERY_DISPLAY_STRING";

	/**
	 * {@link PersistenceUnitWizard}
	 * <p>
	 * "New Persistence Unit"<br>
	 */
	final static String PersistenceUnitWizard_Title = "PERSISTENCE_UNIT_WIZARD_TITLE";
	
	
}
