/*
 * Declares the resource keys for the session broker screens of this package. Each constant's value
 * is the key looked up in SessionBrokerResourceBundle, and the constant name is only how callers
 * refer to it. The interface is package-private, so only classes in this package can read the
 * constants; as interface fields they are implicitly public static final. Quick fixes get a
 * Text/Description pair of keys, while labels, titles and tooltips get single keys.
 */
package oracle.toplink.workbench.scplugin.ui.broker;

interface SessionBrokerMessages {
    String AddSessionQuickFix_Description   = "ADD_SESSION_QUICK_FIX_DESCRIPTION";
    String AddSessionQuickFix_Text          = "ADD_SESSION_QUICK_FIX_TEXT";

    String CreateSessionQuickFix_Description = "CREATE_SESSION_QUICK_FIX_DESCRIPTION";
    String CreateSessionQuickFix_Text        = "CREATE_SESSION_QUICK_FIX_TEXT";

    /**
     * The text and description under this pair take one argument, the position of the entry whose
     * value is empty.
     */
    String RemoveNoSessionNameQuickFix_Description  = "REMOVE_NO_SESSION_NAME_QUICK_FIX_DESCRIPTION";
    String RemoveNoSessionNameQuickFix_Text         = "REMOVE_NO_SESSION_NAME_QUICK_FIX_TEXT";

    String RemoveSessionNameQuickFix_Description    = "REMOVE_SESSION_NAME_QUICK_FIX_DESCRIPTION";
    String RemoveSessionNameQuickFix_Text           = "REMOVE_SESSION_NAME_QUICK_FIX_TEXT";

    String RemoveUnknownSessionNameQuickFix_Description = "REMOVE_UNKNOWN_SESSION_NAME_QUICK_FIX_DESCRIPTION";
    String RemoveUnknownSessionNameQuickFix_Text        = "REMOVE_UNKNOWN_SESSION_NAME_QUICK_FIX_TEXT";

    String SessionBrokerGeneralPane_Description1 = "SESSION_BROKER_GENERAL_PANE_DESCRIPTION_1";
    String SessionBrokerGeneralPane_Description2 = "SESSION_BROKER_GENERAL_PANE_DESCRIPTION_2";
    /**
     * Lookup goes by the string value, not the constant name. This key therefore starts
     * SESSION_BROKER_PANE although the constant says GeneralPane, and renaming either side alone
     * breaks the match with the bundle entry.
     */
    String SessionBrokerGeneralPane_ManagedSessions_GroupBox = "SESSION_BROKER_PANE_MANAGED_SESSIONS_GROUP_BOX";
    String SessionBrokerGeneralPane_ServerPlatform_GroupBox = "SESSION_BROKER_PANE_SERVER_PLATFORM_GROUP_BOX";

    /**
     * Text shown for a broker whose inherited display string comes out empty;
     * SessionBrokerNode.buildDisplayString falls back to it.
     */
    String SessionBrokerNode_NoName                                             = "SESSION_BROKER_NODE_NO_NAME";
    String SessionBrokerNode_RemoveClassQuickFix_EventListener_Description      = "SESSION_BROKER_NODE_REMOVE_CLASS_QUICK_FIX_EVENT_LISTENER_DESCRIPTION";
    String SessionBrokerNode_RemoveClassQuickFix_ExceptionHandler_Description   = "SESSION_BROKER_NODE_REMOVE_CLASS_QUICK_FIX_EXCEPTION_HANDLER_DESCRIPTION";
    String SessionBrokerNode_RemoveClassQuickFix_SessionCustomizer_Description  = "SESSION_BROKER_NODE_REMOVE_CLASS_QUICK_FIX_SESSION_CUSTOMIZER_DESCRIPTION";

    String SessionBrokerTabbedPane_CacheCoordination_TabTitle   = "SESSION_BROKER_TABBED_PANE_CACHE_COORDINATION_TAB_TITLE";
    String SessionBrokerTabbedPane_General_TabTitle             = "SESSION_BROKER_TABBED_PANE_GENERAL_TAB_TITLE";
    String SessionBrokerTabbedPane_Logging_TabTitle             = "SESSION_BROKER_TABBED_PANE_LOGGING_TAB_TITLE";
    String SessionBrokerTabbedPane_Options_TabTitle             = "SESSION_BROKER_TABBED_PANE_OPTIONS_TAB_TITLE";

    /**
     * The value drops the LABEL suffix that the constant name carries, and the next one ends in
     * SESSIONS_MESSAGE. The bundle refers to both through these constants, so only the string
     * values must agree.
     */
    String SessionsListDialog_SessionsListLabel     = "SESSIONS_LIST_DIALOG_SESSIONS_LIST";
    String SessionsListDialog_SessionsListMessage   = "SESSIONS_LIST_DIALOG_SESSIONS_MESSAGE";
    String SessionsListDialog_Title                 = "SESSIONS_LIST_DIALOG_TITLE";

    String SessionsListPane_Add_Button_ToolTip              = "SESSIONS_LIST_PANE_ADD_BUTTON_TOOLTIP";
    String SessionsListPane_Dialog_Description              = "SESSIONS_LIST_PANE_DIALOG_DESCRIPTION";
    String SessionsListPane_Dialog_DescriptionTitle         = "SESSIONS_LIST_PANE_DIALOG_DESCRIPTION_TITLE";
    String SessionsListPane_Dialog_Label                    = "SESSIONS_LIST_PANE_DIALOG_LABEL";
    String SessionsListPane_Dialog_Title                    = "SESSIONS_LIST_PANE_DIALOG_TITLE";
    String SessionsListPane_Dialog_Title_NoName             = "SESSIONS_LIST_PANE_DIALOG_TITLE_NO_NAME";
    String SessionsListPane_GoTo_Button                     = "SESSIONS_LIST_PANE_GOTO_BUTTON";
    String SessionsListPane_New_Button_ToolTip              = "SESSIONS_LIST_PANE_NEW_BUTTON_TOOLTIP";
    String SessionsListPane_Remove_Button                   = "SESSIONS_LIST_PANE_REMOVE_BUTTON";
    String SessionsListPane_Rename_Button                   = "SESSIONS_LIST_PANE_RENAME_BUTTON";
    String SessionsListPane_Session_NoName                  = "SESSIONS_LIST_PANE_SESSION_NO_NAME";
}
