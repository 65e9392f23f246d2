/*
 * Supplies the English text for the session broker resource keys as a ListResourceBundle.
 * getContents returns key/value pairs, which ListResourceBundle loads into its lookup table on
 * first use and then uses to answer getString calls. Most keys come from SessionBrokerMessages
 * constants, which ties each entry to the constant that code passes to the resource repository.
 */
package oracle.toplink.workbench.scplugin.ui.broker;

import java.util.ListResourceBundle;

/**
 * Only keys listed in getContents resolve through this bundle. Two entries use literal keys
 * instead of SessionBrokerMessages constants, so lookups must pass the exact strings
 * SESSION_BROKER_TABBED_PANE_LOGIN_TAB_TITLE and
 * SESSIONS_LIST_PANE_DIALOG_DESCRIPTION_TITLE_NO_NAME.
 */
public final class SessionBrokerResourceBundle extends ListResourceBundle {

    /**
     * ListResourceBundle calls this when it first builds its lookup table and keeps that table, so
     * the array is normally read once per bundle instance. Each call builds a new array.
     */
    @Override
    protected Object[][] getContents() {
        // Each inner array is one {key, value} pair; keys must be Strings, and neither part may be
        // null, or ListResourceBundle throws while loading. Several values are patterns in
        // java.text.MessageFormat style. {0} is the first argument, such as the position of an
        // empty entry or a session name. Each doubled apostrophe prints one apostrophe, because a
        // single one would quote out {0}. For example, formatting the duplicate-name text with s1
        // gives Remove duplicated session names 's1'.
        Object[][] contents = {
            {
                SessionBrokerMessages.AddSessionQuickFix_Description,
                "Select sessions to manage by the session broker."
            },
            {
                SessionBrokerMessages.AddSessionQuickFix_Text,
                "Add sessions to manage"
            },
            {
                SessionBrokerMessages.CreateSessionQuickFix_Description,
                "Create a new database or server session and add it to the list of managed sessions."
            },
            {
                SessionBrokerMessages.CreateSessionQuickFix_Text,
                "Create session and manage it"
            },
            {
                SessionBrokerMessages.RemoveNoSessionNameQuickFix_Description,
                "Remove the entry at position {0} since it has an empty value."
            },
            {
                SessionBrokerMessages.RemoveNoSessionNameQuickFix_Text,
                "Remove entry at position {0}"
            },
            {
                SessionBrokerMessages.RemoveSessionNameQuickFix_Description,
                "Remove duplicated session names from the list of managed sessions."
            },
            {
                SessionBrokerMessages.RemoveSessionNameQuickFix_Text,
                "Remove duplicated session names ''{0}''"
            },
            {
                SessionBrokerMessages.RemoveUnknownSessionNameQuickFix_Description,
                "Remove ''{0}'', which is an unknown name, it does not have an associated session."
            },
            {
                SessionBrokerMessages.RemoveUnknownSessionNameQuickFix_Text,
                "Remove unknown session ''{0}''"
            },
            {
                SessionBrokerMessages.SessionBrokerGeneralPane_ManagedSessions_GroupBox,
                "Managed Sessions"
            },
            {
                SessionBrokerMessages.SessionBrokerGeneralPane_ServerPlatform_GroupBox,
                "Server Platform"
            },
            {
                SessionBrokerMessages.SessionBrokerGeneralPane_Description1,
                "A {0} is a mechanism that enables client applications to transparently access multiple databases through a single session."
            },
            {
                SessionBrokerMessages.SessionBrokerGeneralPane_Description2,
                "session broker"
            },
            {
                SessionBrokerMessages.SessionBrokerNode_NoName,
                "(name not specified)"
            },
            {
                SessionBrokerMessages.SessionBrokerNode_RemoveClassQuickFix_EventListener_Description,
                "Remove the unknown event listener class entry."
            },
            {
                SessionBrokerMessages.SessionBrokerNode_RemoveClassQuickFix_ExceptionHandler_Description,
                "Remove the unknown exception handler class entry."
            },
            {
                SessionBrokerMessages.SessionBrokerNode_RemoveClassQuickFix_SessionCustomizer_Description,
                "Remove the unknown session customizer class entry."
            },
            {
                SessionBrokerMessages.SessionBrokerTabbedPane_CacheCoordination_TabTitle,
                "Cache Coordination"
            },
            {
                SessionBrokerMessages.SessionBrokerTabbedPane_General_TabTitle,
                "General"
            },
            {
                SessionBrokerMessages.SessionBrokerTabbedPane_Logging_TabTitle,
                "Logging"
            },
            {
                "SESSION_BROKER_TABBED_PANE_LOGIN_TAB_TITLE",
                "Login"
            },
            {
                SessionBrokerMessages.SessionBrokerTabbedPane_Options_TabTitle,
                "Options"
            },
            {
                SessionBrokerMessages.SessionsListPane_Add_Button_ToolTip,
                "Add Sessions to Manage"
            },
            {
                SessionBrokerMessages.SessionsListPane_Dialog_DescriptionTitle,
                "Rename ''{0}''"
            },
            {
                "SESSIONS_LIST_PANE_DIALOG_DESCRIPTION_TITLE_NO_NAME",
                "Rename Session"
            },
            {
                SessionBrokerMessages.SessionsListPane_Dialog_Description,
                "Enter the new name for the session."
            },
            {
                SessionBrokerMessages.SessionsListPane_Dialog_Label,
                "&Name:"
            },
            {
                SessionBrokerMessages.SessionsListPane_Dialog_Title,
                "Rename Session"
            },
            {
                SessionBrokerMessages.SessionsListPane_GoTo_Button,
                "Go to Managed Session"
            },
            {
                SessionBrokerMessages.SessionsListPane_New_Button_ToolTip,
                "Create a New Database or Server Session"
            },
            {
                SessionBrokerMessages.SessionsListPane_Remove_Button,
                "Remove Managed Sessions"
            },
            {
                SessionBrokerMessages.SessionsListPane_Rename_Button,
                "Rename Session"
            },
            {
                SessionBrokerMessages.SessionsListPane_Session_NoName,
                "(name not specified)"
            },
            {
                SessionBrokerMessages.SessionsListDialog_Title,
                "Managing Sessions"
            },
            {
                SessionBrokerMessages.SessionsListDialog_SessionsListMessage,
                "Select the sessions to manage by the session broker."
            },
            {
                SessionBrokerMessages.SessionsListDialog_SessionsListLabel,
                "&Sessions:"
            }
        };
        // The caller receives this array as built. The two '(name not specified)' values are
        // separate entries under different keys, so changing one leaves the other as it is.
        return contents;
    }
}
