/*
 * Resource keys for the localized strings of the sessions UI. Each constant's value is the key
 * looked up in the resource bundle. Constant names follow a Class_Element pattern, and interface
 * fields are implicitly public, static and final. Because the interface is package-private, only
 * classes in this package can refer to the keys. Two values end in an underscore and act as
 * prefixes to which a name is appended rather than as complete keys.
 */
package oracle.toplink.workbench.scplugin.ui.sessions;

/**
 * NLS Messages
 *
 * Keys for external NLS strings for the <code>sessions</code> package.
 *
 */
interface SessionsMessages {


    String CreateNewSessionQuickFix_Description = "CREATE_NEW_SESSION_QUICK_FIX_DESCRIPTION";

    String CreateNewSessionQuickFix_Text = "CREATE_NEW_SESSION_QUICK_FIX_TEXT";

    /**
     * The four DeleteBrokerAction keys begin with SESSIONS_LIST_PANE_, which differs from their
     * constant names, so searching resources by constant name will not find them.
     */
    String DeleteBrokerAction_MultiWarningMessage = "SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_MULTI_WARNING_MESSAGE";

    String DeleteBrokerAction_MultiWarningTitle = "SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_MULTI_WARNING_TITLE";

    String DeleteBrokerAction_SingleWarningMessage = "SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_SINGLE_WARNING_MESSAGE";

    String DeleteBrokerAction_SingleWarningTitle = "SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_SINGLE_WARNING_TITLE";

    String DeleteSessionAction_MultiPromptMessage = "DELETE_SESSION_ACTION_MULTI_PROMPT_MESSAGE";

    String DeleteSessionAction_MultiPromptTitle = "DELETE_SESSION_ACTION_MULTI_PROMPT_TITLE";

    String DeleteSessionAction_SinglePromptMessage = "DELETE_SESSION_ACTION_SINGLE_PROMPT_MESSAGE";

    String DeleteSessionAction_SinglePromptTitle = "DELETE_SESSION_ACTION_SINGLE_PROMPT_TITLE";

    String DeleteSessionAction_Text = "DELETE_SESSION_ACTION_TEXT";

    String DeleteSessionAction_Tooltip = "DELETE_SESSION_ACTION_TOOL_TIP";

    String DeleteSessionAction_UnmanagedSession_Text = "DELETE_SESSION_ACTION_UNMANAGED_SESSION_TEXT";

    String DeleteSessionAction_UnmanagedSession_Tooltip = "DELETE_SESSION_ACTION_UNMANAGED_SESSION_TOOL_TIP";

    String NewSessionAction_Text = "NEW_SESSION_ACTION_TEXT";

    String NewSessionAction_ToolTip = "NEW_SESSION_ACTION_TOOL_TIP";

    String NewSessionBrokerAction_Text = "NEW_SESSION_BROKER_ACTION_TEXT";

    String NewSessionBrokerAction_ToolTip = "NEW_SESSION_BROKER_ACTION_TOOL_TIP";

    String NewSessionBrokerDialog_Description = "NEW_SESSION_BROKER_DIALOG_DESCRIPTION";

    String NewSessionBrokerDialog_DescriptionTitle = "NEW_SESSION_BROKER_DIALOG_DESCRIPTION_TITLE";

    String NewSessionBrokerDialog_Name_Label = "NEW_SESSION_BROKER_DIALOG_NAME_LABEL";

    String NewSessionBrokerDialog_ServerPlatform_Label = "NEW_SESSION_BROKER_DIALOG_SERVER_PLATFORM_LABEL";

    /**
     * A prefix, not a full key: a name is appended after the trailing underscore to form the
     * lookup key.
     */
    String NewSessionBrokerDialog_ServerPlatform_Text = "SERVER_PLATFORM_TEXT_";

    String NewSessionBrokerDialog_Sessions_Label = "NEW_SESSION_BROKER_DIALOG_SESSIONS_LABEL";

    String NewSessionBrokerDialog_Title = "NEW_SESSION_BROKER_DIALOG_TITLE";

    String NewSessionDialog_Description = "NEW_SESSION_DIALOG_DESCRIPTION";

    String NewSessionDialog_DescriptionTitle = "NEW_SESSION_DIALOG_DESCRIPTION_TITLE";

    String NewSessionDialog_Title = "NEW_SESSION_DIALOG_TITLE";

    String RemoveSessionQuickFix_Description = "REMOVE_SESSION_QUICK_FIX_DESCRIPTION";

    String RemoveSessionQuickFix_Text = "REMOVE_SESSION_QUICK_FIX_TEXT";

    String RenameSessionQuickFix_Description = "RENAME_SESSION_QUICK_FIX_DESCRIPTION";

    /**
     * The dialog keys of the rename quick fix share the RENAME_SESSION_QUICK_FIX_DIALOG_ stem.
     */
    String RenameSessionQuickFix_Dialog_Description = "RENAME_SESSION_QUICK_FIX_DIALOG_DESCRIPTION";

    String RenameSessionQuickFix_Dialog_DescriptionTitle = "RENAME_SESSION_QUICK_FIX_DIALOG_DESCRIPTION_TITLE";

    String RenameSessionQuickFix_Dialog_Label = "RENAME_SESSION_QUICK_FIX_DIALOG_LABEL";

    String RenameSessionQuickFix_Dialog_Title = "RENAME_SESSION_QUICK_FIX_DIALOG_TITLE";

    String RenameSessionQuickFix_Text = "RENAME_SESSION_QUICK_FIX_TEXT";

    /**
     * Description1 and Description2 are the two parts of the pane's description link, the second
     * being its help link text.
     */
    String SessionsGeneralPane_Description1 = "SESSIONS_GENERAL_PANE_DESCRIPTION_1";

    String SessionsGeneralPane_Description2 = "SESSIONS_GENERAL_PANE_DESCRIPTION_2";

    String SessionsGeneralPane_General_GroupBox = "SESSIONS_GENERAL_PANE_GENERAL_GROUP_BOX";

    String SessionsGeneralPane_PersistenceProvider_Label = "SESSIONS_GENERAL_PANE_PERSISTENCE_PROVIDER_LABEL";

    /**
     * A prefix, not a full key: SessionsGeneralPane appends a DeploymentPlatform constant's name
     * to it, so every constant needs a matching entry in the resources.
     */
    String SessionsGeneralPane_PersistenceProvider_Text = "SESSIONS_GENERAL_PANE_PERSISTENCE_PROVIDER_TEXT_";

    String SessionsListPane_AddSessionBroker_Button = "SESSIONS_LIST_PANE_ADD_SESSION_BROKER_BUTTON";

    String SessionsListPane_GroupBox = "SESSIONS_LIST_PANE_GROUP_BOX";

    /**
     * Key for the read-only form of the sessions node's display string.
     */
    String SessionsNode_DisplayString_ReadOnly = "SESSIONS_NODE_DISPLAY_STRING_READ_ONLY";

    /**
     * Key for the New menu label on the sessions node.
     */
    String SessionsNode_New_Menu = "SESSIONS_NODE_NEW_MENU";
}
