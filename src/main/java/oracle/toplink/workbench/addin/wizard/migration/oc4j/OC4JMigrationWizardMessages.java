package oracle.toplink.workbench.addin.wizard.migration.oc4j;

/**
 * Keys into OC4JMigrationWizardResourceBundle, which builds its pairs from these constants.
 */
interface OC4JMigrationWizardMessages {

	/**
	 * Each value is the lookup key in the bundle, so renaming a value changes which text is found.
	 */
	String OC4JMigrationWizard_Description = "OC4J_MIGRATION_WIZARD_DESCRIPTION";
	String OC4JMigrationWizard_GalleryDisplayString = "OC4J_MIGRATION_WIZARD_GALLERY_DISPLAY_STRING";
	String OC4JMigrationWizard_Title = "OC4J_MIGRATION_WIZARD_TITLE";
}
