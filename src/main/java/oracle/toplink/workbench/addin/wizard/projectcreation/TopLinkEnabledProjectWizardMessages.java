/*
 * Holds the lookup keys shared by the wizard, its pane and both resource bundles. Each constant's
 * value is a bundle key, not the displayed text, so changing a value requires the same change in
 * every bundle row that uses it.
 */
package oracle.toplink.workbench.addin.wizard.projectcreation;

/**
 * Convenience constants for localization
 */
@SuppressWarnings("nls")
interface TopLinkEnabledProjectWizardMessages {

	static String TopLinkEnabledProjectWizard_Description = "TOPLINK_ENABLED_PROJECT_WIZARD_DESCRIPTION";
	static String TopLinkEnabledProjectWizard_DescriptionTitle = "TOPLINK_ENABLED_PROJECT_WIZARD_DESCRIPTION_TITLE";

	static String TopLinkEnabledProjectWizard_Gallery_Description = "TOPLINK_ENABLED_PROJECT_WIZARD_GALLERY_DESCRIPTION";
	static String TopLinkEnabledProjectWizard_Gallery_DisplayString = "TOPLINK_ENABLED_PROJECT_WIZARD_GALLERY_DISPLAY_STRING";

	static String TopLinkEnabledProjectWizard_Title = "TOPLINK_ENABLED_PROJECT_WIZARD_TITLE";

	/**
	 * These keys label the pane's location and name fields. The visible text, including the
	 * mnemonic marker, comes from the bundles.
	 */
	static String TopLinkEnabledProjectWizardPane_ProjectLocation_Label = "TOPLINK_ENABLED_PROJECT_WIZARD_PANE_PROJECT_LOCATION_LABEL";
	static String TopLinkEnabledProjectWizardPane_ProjectName_Label = "TOPLINK_ENABLED_PROJECT_WIZARD_PANE_PROJECT_NAME_LABEL";

}
