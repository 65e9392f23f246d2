/*
 * Names the resource-bundle keys that the JAXB wizard classes hand to the workbench resource
 * repository in place of literal text. Each constant's value is a lookup key, not display text.
 * The key is turned into text at run time: JaxbProviderPane calls resourceRepository().getString,
 * JaxbExceptionHandler passes keys to OptionPaneTools.showError, and Jaxb20SchemaGenerationWizard
 * returns them from its title, description and gallery methods. That wizard's
 * expandWorkbenchContext adds JaxbWizardProblemsResourceBundle and JaxbWizardResourceBundle to the
 * repository that resolves them.
 */
package oracle.toplink.workbench.addin.wizard.jaxb;

/**
 * Package-private, so only this package's wizards and panes use these keys; interface fields are
 * implicitly public static final. Changing a value here breaks the lookup unless the bundle entry
 * is renamed to match.
 */
interface JaxbWizardMessages
{
	public static final String AbstractJaxbContentCreationPane_FileChooser_Title = "ABSTRACT_JAXB_CONTENT_CREATION_PANE_FILE_CHOOSER_TITLE";
	/**
	 * Keys for the "from" pane: its group box, the schema and customization file labels, their
	 * browse tooltips, and the XML and XSD file filter names.
	 */
	public static final String FromPane_GroupBox = "FROM_PANE_GROUP_BOX";
	public static final String FromPane_JAXBCustomizationFile_Browse_Button_ToolTip = "FROM_PANE_JAXB_CUSTOMIZATION_FILE_BROWSE_BUTTON_TOOLTIP";
	public static final String FromPane_JAXBCustomizationFile_Label = "FROM_PANE_JAXB_CUSTOMIZATION_FILE_LABEL";
	public static final String FromPane_SchemaFile_Browse_Button_ToolTip = "FROM_PANE_SCHEMA_FILE_BROWSE_BUTTON_TOOLTIP";
	public static final String FromPane_SchemaFile_Label = "FROM_PANE_SCHEMA_FILE_LABEL";
	public static final String FromPane_XMLFileFilter = "FROM_PANE_XML_FILE_FILTER";
	public static final String FromPane_XSDFileFilter = "FROM_PANE_XSD_FILE_FILTER";
	public static final String Jaxb10MapCreationWizard_Description = "JAXB10_MAP_CREATION_WIZARD_DESCRIPTION";
	public static final String Jaxb10MapCreationWizard_DescriptionTitle = "JAXB10_MAP_CREATION_WIZARD_DESCRIPTION_TITLE";
	public static final String Jaxb10MapCreationWizard_Gallery_Description = "JAXB10_MAP_CREATION_WIZARD_GALLERY_DESCRIPTION";
	public static final String Jaxb10MapCreationWizard_Gallery_DisplayString = "JAXB10_MAP_CREATION_WIZARD_GALLERY_DISPLAY_STRING";
	public static final String Jaxb10MapCreationWizard_Title = "JAXB10_MAP_CREATION_WIZARD_TITLE";
	public static final String Jaxb20ModelCreationWizard_Description = "JAXB20_MODEL_CREATION_WIZARD_DESCRIPTION";
	public static final String Jaxb20ModelCreationWizard_DescriptionTitle = "JAXB20_MODEL_CREATION_WIZARD_DESCRIPTION_TITLE";
	public static final String Jaxb20ModelCreationWizard_Gallery_Description = "JAXB20_MODEL_CREATION_WIZARD_GALLERY_DESCRIPTION";
	public static final String Jaxb20ModelCreationWizard_Gallery_DisplayString = "JAXB20_MODEL_CREATION_WIZARD_GALLERY_DISPLAY_STRING";
	public static final String Jaxb20ModelCreationWizard_Title = "JAXB20_MODEL_CREATION_WIZARD_TITLE";
	public static final String Jaxb20SchemaGenerationPane_OutputSourceDirectory_Label = "JAXB_20_SCHEMA_GENERATION_PANE_OUTPUT_SOURCE_DIRECTORY_LABEL";
	/**
	 * Jaxb20SchemaGenerationWizard returns these five keys from descriptionKey,
	 * descriptionTitleKey, galleryDescriptionKey, galleryDisplayStringKey and titleKey.
	 */
	public static final String Jaxb20SchemaGenerationWizard_Description = "JAXB20_SCHEMA_GENERATION_WIZARD_DESCRIPTION";
	public static final String Jaxb20SchemaGenerationWizard_DescriptionTitle = "JAXB20_SCHEMA_GENERATION_WIZARD_DESCRIPTION_TITLE";
	public static final String Jaxb20SchemaGenerationWizard_Gallery_Description = "JAXB20_SCHEMA_GENERATION_WIZARD_GALLERY_DESCRIPTION";
	public static final String Jaxb20SchemaGenerationWizard_Gallery_DisplayString = "JAXB20_SCHEMA_GENERATION_WIZARD_GALLERY_DISPLAY_STRING";
	public static final String Jaxb20SchemaGenerationWizard_Title = "JAXB20_SCHEMA_GENERATION_WIZARD_TITLE";
	/**
	 * JaxbExceptionHandler shows this message and the title below only when the unwrapped
	 * exception's message starts with "Connection timed out". The exception's own message is added
	 * as an extra argument.
	 */
	public static final String JaxbExceptionHandler_ErrorMessage = "JAXB_EXCEPTION_HANDLER_ERROR_MESSAGE";
	public static final String JaxbExceptionHandler_ErrorTitle = "JAXB_EXCEPTION_HANDLER_ERROR_TITLE";
	/**
	 * JaxbProviderPane renders DeploymentPlatform.ECLIPSELINK with this key and every other
	 * platform with the TopLink key below. Its comparator sorts on the resolved text, so
	 * translated strings set the combo order.
	 */
	public static final String JaxbProviderPane_JaxbProvider_EclipseLink = "JAXB_PROVIDER_PANE_JAXB_PROVIDER_ECLIPSELINK";
	public static final String JaxbProviderPane_JaxbProvider_Label = "JAXB_PROVIDER_PANE_JAXB_PROVIDER_LABEL";
	public static final String JaxbProviderPane_JaxbProvider_TopLink = "JAXB_PROVIDER_PANE_JAXB_PROVIDER_TOPLINK";
	/**
	 * Keys for the JAXB 1.0 "to" pane, which asks for separate interface and implementation
	 * package names. The 2.0 group below asks for one package for the generated classes.
	 */
	public static final String ToPane10_GroupBox = "TO_PANE_10_GROUP_BOX";
	public static final String ToPane10_PackageNameForGeneratedImplementationClasses_Browse_Button_ToolTip = "TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_IMPLEMENTATION_CLASSES_BROWSE_BUTTON_TOOLTIP";
	public static final String ToPane10_PackageNameForGeneratedImplementationClasses_Label = "TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_IMPLEMENTATION_CLASSES_LABEL";
	public static final String ToPane10_PackageNameForGeneratedInterfaces_Browse_Button_ToolTip = "TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_INTERFACES_BROWSE_BUTTON_LABEL";
	public static final String ToPane10_PackageNameForGeneratedInterfaces_Label = "TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_INTERFACES_LABEL";
	public static final String ToPane20_GroupBox = "TO_PANE_20_GROUP_BOX";
	public static final String ToPane20_PackageNameForGeneratedClasses_Browse_Button_ToolTip = "TO_PANE_20_PACKAGE_NAME_FOR_GENERATED_CLASSES_BROWSE_BUTTON_TOOLTIP";
	public static final String ToPane20_PackageNameForGeneratedClasses_Label = "TO_PANE_20_PACKAGE_NAME_FOR_GENERATED_CLASSES_LABEL";
}
