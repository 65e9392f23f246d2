/*
 * Names each resource-bundle key for the add-in's user-visible text as a constant, so code refers
 * to a field instead of repeating the key string. Field names read Owner_Part_Role, naming the
 * class or action that shows the text and the kind of text, and the owner prefixes are listed in
 * alphabetical order. Most values are the field name in upper case with underscores between words,
 * but the exceptions noted below mean a value cannot always be rebuilt from its name.
 */
package oracle.toplink.workbench.addin;

/**
 * This interface defines a series of constants representing message bundle keys.
 */
@SuppressWarnings("nls")
public interface TopLinkAddinMessages {
	/**
	 * Message and title keys come in pairs for the same error dialog, e.g. Command_ErrorMessage
	 * with Command_ErrorTitle.
	 */
	String AbstractWizard_Command_ErrorMessage = "ABSTRACT_WIZARD_COMMAND_ERROR_MESSAGE";
	String AbstractWizard_Command_ErrorTitle = "ABSTRACT_WIZARD_COMMAND_ERROR_TITLE";
	String AbstractWizard_Initialization_ErrorMessage = "ABSTRACT_WIZARD_INITIALIZATION_ERROR_MESSAGE";
	String AbstractWizard_Initialization_ErrorTitle = "ABSTRACT_WIZARD_INITIALIZATION_ERROR_TITLE";
	/**
	 * These dialog keys pair Description with Title rather than Message with Title, as the
	 * DefaultModelSourceGenerationHelper dialog keys also do.
	 */
	String AbstractWizard_OperationCanceledDialog_Description = "ABSTRACT_WIZARD_OPERATION_CANCELED_DIALOG_DESCRIPTION";
	String AbstractWizard_OperationCanceledDialog_Title = "ABSTRACT_WIZARD_OPERATION_CANCELED_DIALOG_TITLE";
	String AbstractWizard_StartLogging = "ABSTRACT_WIZARD_START_LOGGING";
	String AbstractWizard_StopLogging = "ABSTRACT_WIZARD_STOP_LOGGING";
	String AddRemoveTypeAction_Description = "ADD_REMOVE_TYPE_ACTION_DESCRIPTION";
	String AddRemoveTypeAction_Description_Title = "ADD_REMOVE_TYPE_ACTION_DESCRIPTION_TITLE";
	String AddRemoveTypeAction_Text = "ADD_REMOVE_TYPE_ACTION_TEXT";
	String AddRemoveTypeAction_Title = "ADD_REMOVE_TYPE_ACTION_TITLE";
	String AddRemoveTypeAction_ToolTip = "ADD_REMOVE_TYPE_ACTION_TOOLTIP";
	String ContextManager_ErrorOpeningPersistence = "CONTEXT_MANAGER_ERROR_OPENING_PERSISTENCE";
	String ContextManager_ErrorOpeningTopLinkMap = "CONTEXT_MANAGER_ERROR_OPENING_TOPLINK_MAP";
	String ContextManager_ErrorOpeningTopLinkSessions = "CONTEXT_MANAGER_ERROR_OPENING_TOPLINK_SESSIONS";
	String DefaultModelSourceGenerationHelper_ErrorDialog_Description = "DEFAULT_MODEL_SOURCE_GENERATION_HELPER_ERROR_DIALOG_DESCRIPTION";
	String DefaultModelSourceGenerationHelper_ErrorDialog_Title = "DEFAULT_MODEL_SOURCE_GENERATION_HELPER_ERROR_DIALOG_TITLE";
	/**
	 * This field and the next three keep the DefaultModelSourceGenerationHelper name, while their
	 * values start with MODEL_SOURCE_GENERATION_COORDINATOR, so their bundle entries sit under
	 * that other prefix.
	 */
	String DefaultModelSourceGenerationHelper_ShouldGenerateAssociatedClasses_Dialog_Description = "MODEL_SOURCE_GENERATION_COORDINATOR_GENERATE_ASSOCIATED_CLASSES_DIALOG_DESCRIPTION";
	String DefaultModelSourceGenerationHelper_ShouldGenerateAssociatedClasses_Dialog_Title = "MODEL_SOURCE_GENERATION_COORDINATOR_GENERATE_ASSOCIATED_CLASSES_DIALOG_TITLE";
	String DefaultModelSourceGenerationHelper_SpecCompliance_Dialog_Description = "MODEL_SOURCE_GENERATION_COORDINATOR_SPEC_COMPLIANCE_DIALOG_DESCRIPTION";
	String DefaultModelSourceGenerationHelper_SpecCompliance_Dialog_Title = "MODEL_SOURCE_GENERATION_COORDINATOR_SPEC_COMPLIANCE_DIALOG_TITLE";
	/**
	 * Jaxb20 becomes JAXB_20 in the value, with an underscore before the digits.
	 */
	String Jaxb20ModelCreationAction_Text = "JAXB_20_MODEL_CREATION_ACTION_TEXT";
	String MWPTranslator_Error_Message = "MWP_TRANSLATOR_ERROR_MESSAGE";
	String MWPTranslator_GenerationFailed_Message = "MWP_TRANSLATOR_GENERATION_FAILED_MESSAGE";
	String NoDocumentViewContext_Message = "NO_DOCUMENT_VIEW_CONTEXT_MESSAGE";
	String NoDocumentViewContext_ProjectNotOpened_Message = "NO_DOCUMENT_VIEW_CONTEXT_PROJECT_NOT_OPENED_MESSAGE";
	/**
	 * The only field whose name has no owner prefix.
	 */
	String NoneSelected = "NONE_SELECTED";
	/**
	 * The value shortens Database to DB.
	 */
	String OfflineDatabaseCreationPanel_NewButton_Text = "OFFLINE_DB_CREATION_PANEL_NEW_BUTTON_TEXT";
	String ProblemsViewDockableWindow_TabName = "PROBLEMS_VIEW_DOCKABLE_WINDOW_TAB_NAME";
	String ProgressViewContext_Message = "PROGRESS_VIEW_CONTEXT_MESSAGE";
	String RefreshTypeExceptionHandler_ParameterTypeNotFoundMessage = "REFRESH_TYPE_EXCEPTION_HANDLER_PARAMETER_TYPE_NOT_FOUND_MESSAGE";
	String RefreshTypeExceptionHandler_ReturnTypeNotFoundMessage = "REFRESH_TYPE_EXCEPTION_HANDLER_RETURN_TYPE_NOT_FOUND_MESSAGE";
	String RefreshTypeExceptionHandler_TypeNotFoundMessage = "REFRESH_TYPE_EXCEPTION_HANDLER_TYPE_NOT_FOUND_MESSAGE";
	/**
	 * DescriptionTitle is one word here but Description_Title in
	 * AddRemoveTypeAction_Description_Title and
	 * TopLinkCommandController_RenameDialog_Description_Title, yet all three values end in
	 * DESCRIPTION_TITLE.
	 */
	String SampleJavaClientAction_ChooseTopLinkMap_Description = "SAMPLE_JAVA_CLIENT_ACTION_CHOOSE_TOPLINK_MAP_DESCRIPTION";
	String SampleJavaClientAction_ChooseTopLinkMap_DescriptionTitle = "SAMPLE_JAVA_CLIENT_ACTION_CHOOSE_TOPLINK_MAP_DESCRIPTION_TITLE";
	String SampleJavaClientAction_ChooseTopLinkMap_Title = "SAMPLE_JAVA_CLIENT_ACTION_CHOOSE_TOPLINK_MAP_TITLE";
	String SampleJavaClientAction_Overwrite_Message = "SAMPLE_JAVA_CLIENT_ACTION_OVERWRITE_MESSAGE";
	String SampleJavaClientAction_Overwrite_Title = "SAMPLE_JAVA_CLIENT_ACTION_OVERWRITE_TITLE";
	String SampleJavaClientAction_Text = "SAMPLE_JAVA_CLIENT_ACTION_TEXT";
	/**
	 * Acronyms and TopLink stay whole words in values, e.g. ORMConfigurationName becomes
	 * ORM_CONFIGURATION_NAME and TopLinkProjectName becomes TOPLINK_PROJECT_NAME.
	 */
	String TopLinkAddin_ORMConfigurationName = "TOPLINK_ADDIN_ORM_CONFIGURATION_NAME";
	String TopLinkAddin_PersistenceConfigurationName = "TOPLINK_ADDIN_PERSISTENCE_CONFIGURATION_NAME";
	String TopLinkAddin_PluginError = "TOPLINK_ADDIN_PLUGIN_ERROR";
	String TopLinkAddin_ProblemsViewAction_Text = "TOPLINK_ADDIN_PROBLEMS_VIEW_ACTION_TEXT";
	String TopLinkAddin_SessionsName = "TOPLINK_ADDIN_SESSIONS_NAME";
	String TopLinkAddin_TopLinkProjectName = "TOPLINK_ADDIN_TOPLINK_PROJECT_NAME";
	String TopLinkAddin_TopLinkTopLevelMenu = "TOPLINK_ADDIN_TOPLINK_TOP_LEVEL_MENU";
	String TopLinkAddin_XmlCodeExplorerInfo_TabName = "TOPLINK_ADDIN_XML_CODE_EXPLORER_INFO_TAB_NAME";
	String TopLinkCommandController_RenameDialog_Description = "TOPLINK_COMMAND_CONTROLLER_RENAME_DIALOG_DESCRIPTION";
	String TopLinkCommandController_RenameDialog_Description_Title = "TOPLINK_COMMAND_CONTROLLER_RENAME_DIALOG_DESCRIPTION_TITLE";
	String TopLinkCommandController_RenameDialog_Label = "TOPLINK_COMMAND_CONTROLLER_RENAME_DIALOG_LABEL";
	String TopLinkCommandController_RenameDialog_Title = "TOPLINK_COMMAND_CONTROLLER_RENAME_DIALOG_TITLE";
	/**
	 * The only _Text field whose value has no _TEXT suffix.
	 */
	String TopLinkContentPathPanel_BrowseButton_Text = "TOPLINK_CONTENT_PATH_PANEL_BROWSE_BUTTON";
	String TopLinkContentPathPanel_Description = "TOPLINK_CONTENT_PATH_PANEL_DESCRIPTION";
	String TopLinkContentPathPanel_FailedMessage = "TOPLINK_CONTENT_PATH_PANEL_FAILED_MESSAGE";
	String TopLinkContentPathPanel_Label = "TOPLINK_CONTENT_PATH_PANEL_LABEL";
	String TopLinkIdeActivationListener_ProjectRemoved_Message = "TOPLINK_IDE_ACTIVATION_LISTENER_PROJECT_REMOVED_MESSAGE";
	String TopLinkIdeActivationListener_ProjectRemoved_Title = "TOPLINK_IDE_ACTIVATION_LISTENER_PROJECT_REMOVED_TITLE";
	String TopLinkProjectChangeListener_MoveTopLinkMap_Message = "TOPLINK_PROJECT_CHANGE_LISTENER_MOVE_TOPLINK_MAP_MESSAGE";
	String TopLinkProjectChangeListener_MoveTopLinkMap_Title = "TOPLINK_PROJECT_CHANGE_LISTENER_MOVE_TOPLINK_MAP_TITLE";
	String TopLinkUserInterfaceHelper_OpenDialog_Error_Title = "TOPLINK_USER_INTERFACE_HELPER_OPEN_DIALOG_ERROR_TITLE";
	/**
	 * The ErrorFile and ErrorHttp message keys share the one title key above.
	 */
	String TopLinkUserInterfaceHelper_OpenDialog_ErrorFile_Message = "TOPLINK_USER_INTERFACE_HELPER_OPEN_DIALOG_ERROR_FILE_MESSAGE";
	String TopLinkUserInterfaceHelper_OpenDialog_ErrorHttp_Message = "TOPLINK_USER_INTERFACE_HELPER_OPEN_DIALOG_ERROR_HTTP_MESSAGE";
	String UnsupportedViewContext_Message = "UNSUPPORTED_VIEW_CONTEXT_MESSAGE";
	/**
	 * These values are compile-time constants copied into the classes using them, so editing a key
	 * here and in the bundle also means recompiling those classes.
	 */
	String WelcomeWizardPane_SkipThisPageNextTime_CheckBox = "WELCOME_WIZARD_PANE_SKIP_THIS_PAGE_NEXT_TIME_CHECK_BOX";
}
