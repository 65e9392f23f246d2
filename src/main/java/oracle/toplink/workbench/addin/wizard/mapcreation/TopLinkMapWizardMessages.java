package oracle.toplink.workbench.addin.wizard.mapcreation;

/**
 * The keys used to retrieve various values from the {@link TopLinkMapWizardResourceBundle}.
 */
interface TopLinkMapWizardMessages
{
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkCMPMapWizard_Description = "TOPLINK_CMP_MAP_WIZARD_DESCRIPTION";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkCMPMapWizard_DescriptionTitle = "TOPLINK_CMP_MAP_WIZARD_DESCRIPTION_TITLE";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkCMPMapWizard_Gallery_Description = "TOPLINK_CMP_MAP_WIZARD_GALLERY_DESCRIPTION";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkCMPMapWizard_Gallery_DisplayString = "TOPLINK_CMP_MAP_WIZARD_GALLERY_DISPLAY_STRING";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkCMPMapWizard_Title = "TOPLINK_CMP_MAP_WIZARD_TITLE";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkMapLocationWizardPane_Database_RadioButton = "TOPLINK_MAP_LOCATION_WIZARD_PANE_DATABASE_RADIO_BUTTON";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkMapLocationWizardPane_DatabaseSource_GroupBox = "TOPLINK_MAP_LOCATION_WIZARD_PANE_DATASOURCE_GROUP_BOX";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkMapLocationWizardPane_DeploymentPlatform_Label = "TOPLINK_MAP_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_LABEL";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkMapLocationWizardPane_DeploymentPlatform_Text = "TOPLINK_MAP_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_TEXT_";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkMapLocationWizardPane_EIS_Platform_Label = "TOPLINK_MAP_LOCATION_WIZARD_PANE_EIS_PLATFORM_LABEL";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkMapLocationWizardPane_EIS_RadioButton = "TOPLINK_MAP_LOCATION_WIZARD_PANE_EIS_RADIO_BUTTON";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkMapLocationWizardPane_XML_RadioButton = "TOPLINK_MAP_LOCATION_WIZARD_PANE_XML_RADIO_BUTTON";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkMapWizard_Description = "TOPLINK_MAP_WIZARD_DESCRIPTION";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkMapWizard_Description_Relational = "TOPLINK_MAP_WIZARD_DESCRIPTION_RELATIONAL";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkMapWizard_DescriptionTitle = "TOPLINK_MAP_WIZARD_DESCRIPTION_TITLE";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkMapWizard_Gallery_Description = "TOPLINK_MAP_WIZARD_GALLERY_DESCRIPTION";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkMapWizard_Gallery_DisplayString = "TOPLINK_MAP_WIZARD_GALLERY_DISPLAY_STRING";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkMapWizard_Title = "TOPLINK_MAP_WIZARD_TITLE";
	/** @see TopLinkMapWizardResourceBundle */
	String TopLinkMapWizardPane_TopLinkMapName_Label = "TOPLINK_MAP_LOCATION_WIZARD_PANE_TOPLINK_MAP_NAME_LABEL";
}
