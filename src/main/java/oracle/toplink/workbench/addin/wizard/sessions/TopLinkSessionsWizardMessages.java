/*
 * Holds the resource keys that the sessions wizard and its panes pass to the resource repository;
 * each value is a key in TopLinkSessionsWizardResourceBundle. The keys are plain string constants,
 * so a renamed value must be renamed in the bundle as well, or the lookup will fail.
 */
package oracle.toplink.workbench.addin.wizard.sessions;

interface   TopLinkSessionsWizardMessages {

	// TopLinkSessionsWizard
	static final String TopLinkSessionsWizard_Title = "TOPLINK_SESSIONS_WIZARD_TITLE";
	static final String TopLinkSessionsWizard_Description = "TOPLINK_SESSIONS_WIZARD_DESCRIPTION";
	static final String TopLinkSessionsWizard_DescriptionTitle = "TOPLINK_SESSIONS_WIZARD_DESCRIPTION_TITLE";
	static final String TopLinkSessionsWizard_Gallery_Description = "TOPLINK_SESSIONS_WIZARD_GALLERY_DESCRIPTION";
	static final String TopLinkSessionsWizard_Gallery_DisplayString = "TOPLINK_SESSIONS_WIZARD_GALLERY_DISPLAY_STRING";

	// TopLinkSessionsLocationWizardPane
	static final String TopLinkSessionsLocationWizardPane_Name_Label = "TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_NAME_LABEL";
	static final String TopLinkSessionsLocationWizardPane_Location_Label = "TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_LOCATION_LABEL";
	static final String TopLinkSessionsLocationWizardPane_DeploymentPlatform_Label = "TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_LABEL";
	/**
	 * This is a prefix, not a whole key; the location pane appends a DeploymentPlatform constant
	 * name to it, giving keys such as ..._TEXT_ECLIPSELINK.
	 */
	static final String TopLinkSessionsLocationWizardPane_DeploymentPlatform_Text = "TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_TEXT_";

	// TopLinkSessionsWizardPane
	static final String TopLinkSessionsWizardPane_ShowInitialSession = "TOPLINK_SESSIONS_WIZARD_PANE_SHOW_INITIAL_SESSION";
	/**
	 * Used together with the Show key as the two labels of the expandable initial-session pane.
	 */
	static final String TopLinkSessionsWizardPane_HideInitialSession = "TOPLINK_SESSIONS_WIZARD_PANE_HIDE_INITIAL_SESSION";

}
