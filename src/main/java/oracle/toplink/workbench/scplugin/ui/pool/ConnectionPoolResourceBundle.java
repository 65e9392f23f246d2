/*
 * Supplies the English texts of the connection pool UI as a ListResourceBundle, pairing each
 * lookup key with its display string. The bundle covers action labels and tooltips, dialog titles
 * and descriptions, editor titles, placeholder names for unnamed pools, tab names, check box
 * labels and quick fix descriptions. Keys read by other classes must match these entries exactly,
 * such as the encryption-class description key returned by ConnectionPoolQuickFixHelper's
 * remove-class helper. A key that is absent makes the standard ResourceBundle lookup throw
 * MissingResourceException.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import java.util.ListResourceBundle;

/**
 * Being a ListResourceBundle, it needs only getContents; the base class reads that array on first
 * lookup and serves every later lookup from its own table.
 */
public final class ConnectionPoolResourceBundle
	extends ListResourceBundle
{
	// ********** overriden methods **********
	
	protected Object[][] getContents()
	{
		// Each row is a {key, value} pair, and every value here is a String, so callers can read
		// entries with getString. Values holding {0} are patterns for java.text.MessageFormat. For
		// example, CONNECTION_POOL_NODE_EDITOR_TITLE_READ formatted with a pool named "reader"
		// gives "reader (Read Connection Pool)". In those patterns a doubled single quote, as in
		// ''{0}'', prints one quote mark around the argument, so a pool named "reader" would
		// display as 'reader'. Several DESCRIPTION_1 entries carry a {0} that their matching
		// DESCRIPTION_2 phrase fits. Filling CONNECTION_POOL_GENERAL_PANE_DESCRIPTION_1 with
		// DESCRIPTION_2 would read "connection pool size can significantly influence the
		// concurrency...". Keys should stay unique: when the base class loads the rows into its
		// table, a repeated key keeps only the last value.
		Object[][] content = new Object[][] {
		{"ADD_CUSTOM_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION_TITLE", "Create New Named Connection Pool"},
		{"ADD_CUSTOM_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION", "Specified the name of the new connection pool to create. A connection pool is a service that creates and maintains a shared collection (pool) of data source connections on behalf of one or more clients."},
		{"ADD_CUSTOM_CONNECTION_POOL_ACTION_DIALOG_LABEL", "&Name:"},
		{"ADD_CUSTOM_CONNECTION_POOL_ACTION_DIALOG_TITLE", "New Named Connection Pool"},
		{"ADD_CUSTOM_CONNECTION_POOL_ACTION_TEXT", "&Named Connection Pool..."},
		{"ADD_CUSTOM_CONNECTION_POOL_ACTION_TOOLTIP", "Create a New Named Connection Pool"},
		
		{"ADD_READ_CONNECTION_POOL_ACTION_DEFAULT_NAME", "read-connection-pool"},
		{"ADD_READ_CONNECTION_POOL_ACTION_TEXT", "&Read Connection Pool"},
		{"ADD_READ_CONNECTION_POOL_ACTION_TOOLTIP", "Add the Read Connection Pool"},
		
		{"ADD_SEQUENCE_CONNECTION_POOL_ACTION_DEFAULT_NAME", "sequence-connection-pool"},
		{"ADD_SEQUENCE_CONNECTION_POOL_ACTION_TEXT", "&Sequence Connection Pool"},
		{"ADD_SEQUENCE_CONNECTION_POOL_ACTION_TOOLTIP", "Add the Sequence Connection Pool"},
		
		{"ADD_WRITE_CONNECTION_POOL_ACTION_DEFAULT_NAME", "default"},
		{"ADD_WRITE_CONNECTION_POOL_ACTION_TEXT", "&Write Connection Pool"},
		{"ADD_WRITE_CONNECTION_POOL_ACTION_TOOLTIP", "Add the Write Connection Pool"},
		
		{"CONNECTION_POOL_GENERAL_PANE_DESCRIPTION_1", "{0} can significantly influence the concurrency of your application and should be set to be large enough to handle your expected application load."},
		{"CONNECTION_POOL_GENERAL_PANE_DESCRIPTION_2", "connection pool size"},
		{"CONNECTION_POOL_GENERAL_PANE_GROUP_BOX", "Connection Count"},
		{"CONNECTION_POOL_GENERAL_PANE_MAXIMUM_CONNECTIONS_LABEL", "Maximum:"},
		{"CONNECTION_POOL_GENERAL_PANE_MINIMUM_CONNECTIONS_LABEL", "Minimum:"},
		
		{"CONNECTION_POOL_LOGIN_PROPERTY_PANE_EXTERNAL_CONNECTION_POOLING_CHECK_BOX", "External Connection Pooling"},
		{"CONNECTION_POOL_LOGIN_PROPERTY_PANE_EXTERNAL_CONNECTION_POOLING_CHECK_BOX_DEFAULT", "External Connection Pooling (False)"},
		{"CONNECTION_POOL_LOGIN_PROPERTY_PANE_EXTERNAL_TRANSACTION_CONTROLLER_CHECK_BOX", "External Transaction Controller (JTA)"},
		{"CONNECTION_POOL_LOGIN_PROPERTY_PANE_EXTERNAL_TRANSACTION_CONTROLLER_CHECK_BOX_DEFAULT", "External Transaction Controller (JTA) (False)"},
		{"CONNECTION_POOL_LOGIN_PROPERTY_PANE_NON_TRANSACTIONAL_LOGIN_CHECK_BOX", "Non-Transactional Login"},
		
		{"CONNECTION_POOL_NODE_EDITOR_TITLE_NAMED", "{0} (Named Connection Pool)"},
		{"CONNECTION_POOL_NODE_EDITOR_TITLE_READ", "{0} (Read Connection Pool)"},
		{"CONNECTION_POOL_NODE_EDITOR_TITLE_SEQUENCE", "{0} (Sequence Connection Pool)"},
		{"CONNECTION_POOL_NODE_EDITOR_TITLE_WRITE", "{0} (Write Connection Pool)"},
		
		{"CONNECTION_POOL_NODE_NO_NAME", "(name not specified)"},
		{"CONNECTION_POOL_NODE_READ_NO_NAME", "(read connection pool)"},
		{"CONNECTION_POOL_NODE_REMOVE_CLASS_QUICK_FIX_ENCRYPTION_CLASS_DESCRIPTION", "Remove the unknown encryption class entry."},
		{"CONNECTION_POOL_NODE_SEQUENCE_NO_NAME", "(sequence connection pool)"},
		{"CONNECTION_POOL_NODE_WRITE_NO_NAME", "(write connection pool)"},
		
		{"CONNECTION_POOL_TABBED_PANE_GENERAL_TAB", "General"},
		{"CONNECTION_POOL_TABBED_PANE_LOGIN_TAB", "Login"},
		
		{"DEFAULT_CONNECTION_POOL_LOGIN_PROPERTY_PANE_DESCRIPTION_1", "By default, {0} use the login configuration specified for their session. For read, named, and sequence connection pools, the session login configuration can be overriden on a per-connection pool basis."},		
		{"DEFAULT_CONNECTION_POOL_LOGIN_PROPERTY_PANE_DESCRIPTION_2", "connection pools"},	
		
		{"DELETE_CONNECTION_POOL_ACTION_TEXT", "&Delete"},
		{"DELETE_CONNECTION_POOL_ACTION_TOOL_TIP", "Delete the Selected Connection Pools"},
		{"DELETE_CONNECTION_POOL_ACTION_WARNING_DIALOG_MESSAGE", "Delete Connection Pool"},
		{"DELETE_CONNECTION_POOL_ACTION_WARNING_DIALOG_TITLE", "Are you sure you want to delete ''{0}''?"},
		
		{"EXCLUSIVE_CONNECTIONS_PANE_EXCLUSIVE_CONNECTIONS_CHECK_BOX", "Exclusive Connections"},
		{"EXCLUSIVE_CONNECTIONS_PANE_EXCLUSIVE_CONNECTIONS_CHECK_BOX_DEFAULT", "Exclusive Connections (True)"},
		
		{"NO_LOGIN_PANE_DESCRIPTION_1", "It is possible to specify a login for this connection pool, otherwise the session's login will be used."},
		{"NO_LOGIN_PANE_DESCRIPTION_2", "login"},
		{"NO_LOGIN_PANE_LOGIN_TYPE_LABEL", "Login Type:"},
		{"NO_LOGIN_PANE_LOGIN_TYPE_TEXT_EIS", "EIS"},
		{"NO_LOGIN_PANE_LOGIN_TYPE_TEXT_NOT_SPECIFIED", "EIS"},
		{"NO_LOGIN_PANE_LOGIN_TYPE_TEXT_RELATIONAL", "Database"},
		{"NO_LOGIN_PANE_LOGIN_TYPE_TEXT_XML", "XML"},
		
		{"READ_CONNECTION_POOL_LOGIN_PANE_DESCRIPTION_1", "By default, {0} use the login configuration specified for their session. For read, named, and sequence connection pools, the session login configuration can be overriden on a per-connection pool basis. If the application reads data only to display it and only infrequently modifies data, an internal read connection pool can be configured to use its own connection specification that does not use the external transaction controller. This may improve performance by reducing the time it takes to establish a new read connection."},		
		{"READ_CONNECTION_POOL_LOGIN_PANE_DESCRIPTION_2", "connection pools"},	
		
		{"RENAME_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION", "Specify the new name for the connection pool."},
		{"RENAME_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION_TITLE_NO_NAME", "Rename Connection Pool"},
		{"RENAME_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION_TITLE", "Rename ''{0}''"},
		{"RENAME_CONNECTION_POOL_ACTION_DIALOG_LABEL", "&Name:"},
		{"RENAME_CONNECTION_POOL_ACTION_DIALOG_TITLE", "Rename Connection Pool"},
		{"RENAME_CONNECTION_POOL_ACTION_TEXT", "&Rename..."},
		{"RENAME_CONNECTION_POOL_ACTION_TOOL_TIP", "Rename the Selected Connection Pool"},
		
		{"RENAME_CONNECTION_POOL_QUICK_FIX_DESCRIPTION", "Rename the connection pool that doesn't have a name."},
		{"RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_DESCRIPTION", "Enter the new name for the connection pool."},
		{"RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", "Rename Connection Pool"},
		{"RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_TITLE", "Rename Connection Pool"},
		{"RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_LABEL", "&Name:"},
		{"RENAME_CONNECTION_POOL_QUICK_FIX_TEXT", "Name the connection pool"},
		
		{"WRITE_CONNECTION_POOL_LOGIN_PANE_DESCRIPTION_1", "The {0} uses the login configuration specified for its session."},
		{"WRITE_CONNECTION_POOL_LOGIN_PANE_DESCRIPTION_2", "write connection"},
		};
		// A new array is built on every call; the base class copies its rows into its lookup
		// table, so later changes to this array do not affect lookups.
		return content;
	}
}
