/*
 * Supplies the English texts of the session configuration screens by key: menu and action labels,
 * tool tips, dialog titles and descriptions, delete warnings and quick-fix texts. The sessions
 * tree node adds this bundle to its resource repository context and reads keys such as
 * SESSIONS_NODE_NEW_MENU and SESSIONS_NODE_DISPLAY_STRING_READ_ONLY from it. Texts with {0} take
 * one argument passed along with the key; for example, a node display string of Sessions put into
 * "{0} (Read-Only)" gives "Sessions (Read-Only)". An ampersand sits before one letter of a label,
 * as in "&New", which is the same key the node also passes to getMnemonic.
 */
package oracle.toplink.workbench.scplugin.ui.sessions;

import java.util.ListResourceBundle;

/**
 * Localized strings for the session configuration user interface.
 */
public final class SessionsResourceBundle extends ListResourceBundle {
	/**
	 * ListResourceBundle calls this to build its key-to-text map the first time a lookup is
	 * needed, so every key that callers ask for has to appear here; a key missing from the array
	 * makes getString end in a MissingResourceException instead of a text.
	 */
	@Override
	protected Object[][] getContents() {
		// Built as String[][] but returned as Object[][], which array covariance allows; each
		// inner pair must be key first and text second. The order of pairs has no effect on
		// lookup, and texts split with + are joined into one constant string, so each key still
		// maps to a single value.
		String[][] contents = new String[][] {

		{ "CREATE_NEW_SESSION_QUICK_FIX_DESCRIPTION",
		  "Prompt to create a new session."
	    },{ "CREATE_NEW_SESSION_QUICK_FIX_TEXT",
	    	"Create new session"
        },{ "SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_MULTI_WARNING_MESSAGE",
        	"The selection contains session brokers with managed sessions. Remove all " +
        	"managed sessions from them prior to delete."
        },{ "SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_MULTI_WARNING_TITLE",
        	"Remove Brokers"
        },{ "SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_SINGLE_WARNING_MESSAGE",
        	"Only an empty session broker can be deleted. Remove all managed sessions from ''{0}'' prior to delete."
        },{ "SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_SINGLE_WARNING_TITLE",
        	"Remove Broker"
        },{ "DELETE_SESSION_ACTION_MULTI_PROMPT_MESSAGE",
        	"Are you sure to remove the selected sessions?"
        },{ "DELETE_SESSION_ACTION_MULTI_PROMPT_TITLE",
        	"Remove Sessions"
        },{ "DELETE_SESSION_ACTION_SINGLE_PROMPT_MESSAGE",
        	"Are you sure to remove ''{0}''?"
        },{ "DELETE_SESSION_ACTION_SINGLE_PROMPT_TITLE",
        	"Remove Session"
        },{ "DELETE_SESSION_ACTION_TEXT",
        	"&Delete"
        },{ "DELETE_SESSION_ACTION_TOOL_TIP",
    	    "Delete the Selected Session"
        },{ "DELETE_SESSION_ACTION_UNMANAGED_SESSION_TEXT",
        	"&Unmanage"
        },{ "DELETE_SESSION_ACTION_UNMANAGED_SESSION_TOOL_TIP",
        	"Remove the Selected Session from Its Session Broker"
        },{ "NEW_SESSION_ACTION_TEXT",
        	"&Session..."
        },{ "NEW_SESSION_ACTION_TOOL_TIP",
        	"Create a New Database or Server Session"
        },{ "NEW_SESSION_BROKER_ACTION_TEXT",
	    	"&Broker..."
        },{ "NEW_SESSION_BROKER_ACTION_TOOL_TIP",
	        "Create a New Session Broker"
        },{ "NEW_SESSION_BROKER_DIALOG_DESCRIPTION",
	        "Specify the name and server platform. A session broker enables client applications to " +
	        "access two or more databases through a single session."
        },{ "NEW_SESSION_BROKER_DIALOG_DESCRIPTION_TITLE",
	        "Create New Session Broker"
        },{ "NEW_SESSION_BROKER_DIALOG_NAME_LABEL",
	        "&Name:"
        },{ "NEW_SESSION_BROKER_DIALOG_SERVER_PLATFORM_LABEL",
	        "Server &Platform:"
        },{ "NEW_SESSION_BROKER_DIALOG_SESSIONS_LABEL",
	        "&Select the sessions to manage:"
        },{ "NEW_SESSION_BROKER_DIALOG_TITLE",
	        "New Session Broker"
        },{ "NEW_SESSION_DIALOG_TITLE",
	        "New Session"
        },{ "NEW_SESSION_DIALOG_DESCRIPTION",
        	"Specify the required information for creating a new session. A TopLink " +
	        "session provides the primary access to the TopLink runtime."
        },{ "NEW_SESSION_DIALOG_DESCRIPTION_TITLE",
        	"Create New session"
        },{ "REMOVE_SESSION_QUICK_FIX_DESCRIPTION",
        	"Remove the sessions with the duplicate name ''{0}'', leaving one with that name."
        },{ "REMOVE_SESSION_QUICK_FIX_TEXT",
        	"Remove sessions with duplicate name"
        },{ "RENAME_SESSION_QUICK_FIX_DESCRIPTION",
        	"The sessions with the duplicate name ''{0}'' will be renamed, leaving one with that name."
        },{ "RENAME_SESSION_QUICK_FIX_DIALOG_DESCRIPTION",
        	"Rename this session using a unique name."
        },{ "RENAME_SESSION_QUICK_FIX_DIALOG_DESCRIPTION_TITLE",
        	"Rename ''{0}''"
        },{ "RENAME_SESSION_QUICK_FIX_DIALOG_TITLE",
        	"Rename Session"
        },{ "RENAME_SESSION_QUICK_FIX_DIALOG_LABEL",
        	"&Name:"
        },{ "RENAME_SESSION_QUICK_FIX_TEXT",
        	"Rename the session with duplicate name"
        },{ "SESSIONS_GENERAL_PANE_DESCRIPTION_1",
     	    "A TopLink {0} provides the primary access to the TopLink runtime. It is the means by " +
     	    "which your application performs all persistence operations with the data source " +
     	    "that contains persistent objects. A session associates data source platform " +
     	    "information, data source login information, and mapping metadata for a particular " +
     	    "application. Mapping metadata can be reused in different applications by defining " +
     	    "different sessions."
        },{ "SESSIONS_GENERAL_PANE_DESCRIPTION_2",
        	"session"
        },{ "SESSIONS_GENERAL_PANE_GENERAL_GROUP_BOX",
        	"General"
        },{ "SESSIONS_GENERAL_PANE_PERSISTENCE_PROVIDER_LABEL",
        	"Persistence Provider:"
        },{ "SESSIONS_GENERAL_PANE_PERSISTENCE_PROVIDER_TEXT_ECLIPSELINK",
        	"EclipseLink (org.eclipse.persistence.*)"
        },{ "SESSIONS_GENERAL_PANE_PERSISTENCE_PROVIDER_TEXT_ORACLE_TOPLINK",
        	"TopLink (oracle.toplink.*)"
        },{ "SESSIONS_LIST_PANE_ADD_SESSION_BROKER_BUTTON",
        	"Create a new session broker"
        },{ "SESSIONS_LIST_PANE_GROUP_BOX",
        	"Sessions"
        },{ "SESSIONS_NODE_DISPLAY_STRING_READ_ONLY",
        	"{0} (Read-Only)"
        },{ "SESSIONS_NODE_NEW_MENU",
	    	"&New"
		}};

		// A fresh array is made on every call, but ListResourceBundle keeps the map it built from
		// the first call, so changes to these texts only show up in a newly loaded bundle.
		return contents;
	}
}
