package oracle.toplink.workbench.addin.wizard.migration.weblogic;

/**
 * Keys into WebLogicMigrationWizardResourceBundle, which builds its pairs from these constants.
 */
interface WebLogicMigrationWizardMessages {

	/**
	 * Each value is the lookup key in the bundle, so renaming a value changes which text is found
	 * in the bundle.
	 */
	String WebLogicMigrationWizard_Description = "WEBLOGIC_MIGRATION_WIZARD_DESCRIPTION";
	String WebLogicMigrationWizard_GalleryDisplayString = "WEBLOGIC_MIGRATION_WIZARD_GALLERY_DISPLAY_STRING";
	String WebLogicMigrationWizard_Title = "WEBLOGIC_MIGRATION_WIZARD_TITLE";
}
