/*
 * Supplies the English text for the session configuration screens and their quick fixes as a fixed
 * table of key/value string pairs, through the java.util.ListResourceBundle mechanism. The base
 * class calls getContents, builds its own lookup table from the rows and then answers getString or
 * getObject by key. A key not found here falls back to a parent bundle if one is set, and
 * otherwise MissingResourceException is thrown. ResourceBundle.getBundle treats this class as the
 * base-name bundle, so locale variants would be sibling classes whose names add a locale suffix
 * such as _fr to this one. The class keeps no state of its own.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.ListResourceBundle;

/**
 * Localizable resources of the session configuration package.
 *
 */
public final class SessionResourceBundle extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this when it first needs its lookup table and keeps the table it
	 * builds, so later getString calls do not rebuild the array. Every row must hold exactly two
	 * elements: a non-null String key followed by its non-null value, as ListResourceBundle
	 * requires. Keys share a prefix per screen or quick fix, and one fix usually spans a set of
	 * keys such as _TEXT, _DESCRIPTION, _DIALOG_TITLE and _DIALOG_LABEL. A key renamed here is no
	 * longer found under its old name, so a lookup with the old name throws
	 * MissingResourceException unless a parent bundle holds it.
	 */
	protected Object[][] getContents() {
		// Values containing {0} are patterns in java.text.MessageFormat syntax, where a doubled
		// apostrophe stands for one literal quote. Formatting "Rename ''{0}''" with the argument
		// pool1 yields Rename 'pool1'. A single apostrophe there would instead quote the {0} and
		// leave it unfilled. When the value of SESSION_UNKNOWN_LOGIN_PANE_DESCRIPTION_2 (login) is
		// passed as the argument of the _DESCRIPTION_1 pattern, the result is "A session requires
		// login information, specify what type of login this session should have." Likewise,
		// session fills UNKNOWN_SESSION_PANE_SESSION_TYPE_DESCRIPTION_1 to give "A session
		// requires a type in order to show the proper information, ...".
		Object[][] contents = {
			{
				"GENERIC_NODE_WITHOUT_NAME",
				"(name not specified)"
			},
			{
				"ADD_PRIMARY_TOPLINK_PROJECT_QUICK_FIX_DESCRIPTION",
				"Select an existing TopLink Map to use as the primary Object Persistence Mapping."
			},
			{
				"ADD_PRIMARY_TOPLINK_PROJECT_QUICK_FIX_DIALOG_LABEL",
				"&TopLink Maps:"
			},
			{
				"ADD_PRIMARY_TOPLINK_PROJECT_QUICK_FIX_DIALOG_TITLE",
				"TopLink Map Selection"
			},
			{
				"ADD_PRIMARY_TOPLINK_PROJECT_QUICK_FIX_TEXT",
				"Select a TopLink Map"
			},
			{
				"CACHE_SYNCHRONIZATION_MANAGER_QUICK_FIX_DESCRIPTION",
				"Convert cache synchronization manager to remote command manager."
			},
			{
				"CACHE_SYNCHRONIZATION_MANAGER_QUICK_FIX_TEXT",
				"Remove cache synchronization manager."
			},
			{
				"CHANGE_DATABASE_PLATFORM_WRONG_DEPLOYMENT_PLATFORM_QUICK_FIX_DESCRIPTION",
				"Use the platform class name associated with the persistence provider."
			},
			{
				"CHANGE_DATABASE_PLATFORM_WRONG_DEPLOYMENT_PLATFORM_QUICK_FIX_TEXT",
				"Change database platform"
			},
			{
				"CHANGE_EIS_PLATFORM_WRONG_DEPLOYMENT_PLATFORM_QUICK_FIX_DESCRIPTION",
				"Use the platform class name associated with the persistence provider."
			},
			{
				"CHANGE_EIS_PLATFORM_WRONG_DEPLOYMENT_PLATFORM_QUICK_FIX_TEXT",
				"Change EIS platform"
			},
			{
				"CHANGE_TOPLINK_MAP_DEPLOYMENT_PLATFORM_QUICK_FIX_DESCRIPTION",
				"Change the persistence provider of the design time project (TopLink Map) to match the persistence provider of the Sessions Configuration."
			},
			{
				"CHANGE_TOPLINK_MAP_DEPLOYMENT_PLATFORM_QUICK_FIX_TEXT",
				"Change the design time's persistence provider"
			},
			{
				"CHANGE_SESSIONS_DEPLOYMENT_PLATFORM_QUICK_FIX_DESCRIPTION",
				"Change the persistence provider of the Sessions Configuration to match the persistence provider of the design time project (TopLink Map)."
			},
			{
				"CHANGE_SESSIONS_DEPLOYMENT_PLATFORM_QUICK_FIX_TEXT",
				"Change the Sessions Configuration's persistence provider"
			},
			{
				"CREATE_TOPLINK_MAP_QUICK_FIX_DESCRIPTION",
				"Create a new TopLink Map and use it as the primary design time project."
			},
			{
				"CREATE_TOPLINK_MAP_QUICK_FIX_TEXT",
				"Create a new TopLink Map"
			},
			{
				"DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_ENCRYPTION_CLASS_DESCRIPTION",
				"Remove the unknown encryption class entry."
			},
			{
				"DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_EVENT_LISTENER_DESCRIPTION",
				"Remove the unknown event listener class entry."
			},
			{
				"DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_EXCEPTION_HANDLER_DESCRIPTION",
				"Remove the unknown exception handler class entry."
			},
			{
				"DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_EXTERNAL_TRANSACTION_CONTROLLER_DESCRIPTION",
				"Remove the unknown external transaction controller class entry."
			},
			{
				"DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_PROJECT_CLASS_DESCRIPTION",
				"Remove the unknown mapping project class entry."
			},
			{
				"DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_SERVER_CLASS_DESCRIPTION",
				"Remove the unknown server platform class class entry."
			},
			{
				"DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_SESSION_CUSTOMIZER_DESCRIPTION",
				"Remove the unknown session customizer class entry."
			},
			{
				"DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_USER_DEFINED_TRANSPORT_MANAGER_DESCRIPTION",
				"Remove the unknown transport manager class entry."
			},
			{
				"EIS_XML_LOGIN_SERVER_PLATFORM_SPECIFIED_QUICK_FIX_DESCRIPTION",
				"The server platform will be removed from the session."
			},
			{
				"EIS_XML_LOGIN_SERVER_PLATFORM_SPECIFIED_QUICK_FIX_TEXT",
				"Remove server platform"
			},
			{
				"REMOVE_ADDITIONAL_PROJECT_QUICK_FIX_DESCRIPTION",
				"Remove the empty entry at the position {0}."
			},
			{
				"REMOVE_ADDITIONAL_PROJECT_QUICK_FIX_TEXT",
				"Remove empty additional project entry"
			},
			{
				"REMOVE_CONNECTION_POOL_QUICK_FIX_DESCRIPTION",
				"Remove the connection pools with the duplicate name ''{0}'', leaving one with that name."
			},
			{
				"REMOVE_CONNECTION_POOL_QUICK_FIX_TEXT",
				"Remove connection pools with duplicate name"
			},
			{
				"REMOVE_CONNECTION_POOLS_QUICK_FIX_DESCRIPTION",
				"Remove any connection pool that are part of this session."
			},
			{
				"REMOVE_CONNECTION_POOLS_QUICK_FIX_TEXT",
				"Remove connection pools"
			},
			{
				"REMOVE_DUPLICATE_ADDITIONAL_PROJECT_QUICK_FIX_DESCRIPTION",
				"Remove the additional projects with the duplicate name ''{0}''."
			},
			{
				"REMOVE_DUPLICATE_ADDITIONAL_PROJECT_QUICK_FIX_TEXT",
				"Remove additional projects with duplicate name"
			},
			{
				"REMOVE_DUPLICATE_PRIMARY_PROJECT_QUICK_FIX_DESCRIPTION",
				"Remove the project ''{0}'' since it's already used as the primary project."
			},
			{
				"REMOVE_DUPLICATE_PRIMARY_PROJECT_QUICK_FIX_TEXT",
				"Remove additional project entry"
			},
			{
				"REMOVE_DUPLICATE_SEQUENCE_QUICK_FIX_DESCRIPTION",
				"Remove the sequences with the duplicate name ''{0}'', leaving one with that name."
			},
			{
				"REMOVE_DUPLICATE_SEQUENCE_QUICK_FIX_TEXT",
				"Remove sequences with duplicate name"
			},
			{
				"REMOVE_EVENT_LISTENER_QUICK_FIX_DESCRIPTION",
				"Reove the event listener entry that does not have a class specified."
			},
			{
				"REMOVE_EVENT_LISTENER_QUICK_FIX_TEXT",
				"Remove event listener"
			},
			{
				"REMOVE_PROJECT_USED_MORE_THAN_ONCE_QUICK_FIX_DESCRIPTION",
				"Remove the design-time project entry that is used by more than one session managed by the same session broker."
			},
			{
				"REMOVE_PROJECT_USED_MORE_THAN_ONCE_QUICK_FIX_TEXT",
				"Remove the design-time project used more than once"
			},
			{
				"REMOVE_SERVER_PLATFORM_QUICK_FIX_DESCRIPTION",
				"Remove the server platform entry."
			},
			{
				"REMOVE_SERVER_PLATFORM_QUICK_FIX_TEXT",
				"Remove server platform"
			},
			{
				"RENAME_CONNECTION_POOL_QUICK_FIX_DESCRIPTION",
				"Connection pools with the duplicate name ''{0}'' will be renamed, leaving one with that name."
			},
			{
				"RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_DESCRIPTION",
				"Rename connection pools using a unique name."
			},
			{
				"RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_DESCRIPTION_TITLE",
				"Rename ''{0}''"
			},
			{
				"RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_TITLE",
				"Rename Connection Pool"
			},
			{
				"RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_LABEL",
				"&Name:"
			},
			{
				"RENAME_CONNECTION_POOL_QUICK_FIX_TEXT",
				"Rename connection pools with duplicate name"
			},
			{
				"RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DESCRIPTION",
				"The sequences with the duplicate name ''{0}'' will be renamed, leaving one with that name."
			},
			{
				"RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DIALOG_DESCRIPTION",
				"Specify a new name for the sequence."
			},
			{
				"RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE",
				"Rename ''{0}''"
			},
			{
				"RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DIALOG_LABEL",
				"&Name:"
			},
			{
				"RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DIALOG_TITLE",
				"Rename Sequence"
			},
			{
				"RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_TEXT",
				"Rename sequence"
			},
			{
				"RENAME_SEQUENCE_QUICK_FIX_DESCRIPTION",
				"Rename the sequence that doesn't have a name."
			},
			{
				"RENAME_SEQUENCE_QUICK_FIX_DIALOG_DESCRIPTION",
				"Enter the new name for the sequence."
			},
			{
				"RENAME_SEQUENCE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE",
				"Rename Sequence"
			},
			{
				"RENAME_SEQUENCE_QUICK_FIX_DIALOG_TITLE",
				"Rename Sequence"
			},
			{
				"RENAME_SEQUENCE_QUICK_FIX_DIALOG_LABEL",
				"&Name:"
			},
			{
				"RENAME_SEQUENCE_QUICK_FIX_TEXT",
				"Name the sequence"
			},
			{
				"RENAME_SESSION_QUICK_FIX_DESCRIPTION",
				"Rename the session that doesn't have a name."
			},
			{
				"RENAME_SESSION_QUICK_FIX_DIALOG_DESCRIPTION",
				"Enter the new name for the session."
			},
			{
				"RENAME_SESSION_QUICK_FIX_DIALOG_DESCRIPTION_TITLE",
				"Rename Session"
			},
			{
				"RENAME_SESSION_QUICK_FIX_DIALOG_TITLE",
				"Rename Session"
			},
			{
				"RENAME_SESSION_QUICK_FIX_DIALOG_LABEL",
				"&Name:"
			},
			{
				"RENAME_SESSION_QUICK_FIX_TEXT",
				"Name the session"
			},
			{
				"SELECT_DATABASE_PLATFORM_QUICK_FIX_DESCRIPTION",
				"Choose a database platform."
			},
			{
				"SELECT_DATABASE_PLATFORM_QUICK_FIX_DIALOG_LABEL",
				"&Database Platforms:"
			},
			{
				"SELECT_DATABASE_PLATFORM_QUICK_FIX_DIALOG_TITLE",
				"Select Database Platform"
			},
			{
				"SELECT_DATABASE_PLATFORM_QUICK_FIX_TEXT",
				"Select database platform"
			},
			{
				"SPECIFY_DATA_SOURCE_QUICK_FIX_DESCRIPTION",
				"Specify a valid JNDI name that identifies the managed data source."
			},
			{
				"SPECIFY_DATA_SOURCE_QUICK_FIX_DIALOG_LABEL",
				"&Name:"
			},
			{
				"SPECIFY_DATA_SOURCE_QUICK_FIX_DIALOG_DESCRIPTION",
				"Specify any valid JNDI name that identifies the managed data source preconfigured on the target application server."
			},
			{
				"SPECIFY_DATA_SOURCE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE",
				"Specify Data Source Name"
			},
			{
				"SPECIFY_DATA_SOURCE_QUICK_FIX_DIALOG_TITLE",
				"Specify Data Source Name"
			},
			{
				"SPECIFY_DATA_SOURCE_QUICK_FIX_TEXT",
				"Specify data source name"
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DESCRIPTION",
				"Either manually specify the sequence type or select the best suitable type based on the available information."
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_DESCRIPTION",
				"Select which type the sequence should be. {0}"
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE",
				"Select Sequence Type"
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_DEFAULT",
				"Based on the available information, a default sequence should be used."
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_NATIVE",
				"Based on the available information, a native sequence should be used."
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_TABLE",
				"Based on the available information, a table sequence should be used."
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_UNARY_TABLE",
				"Based on the available information, a unary table sequence should be used."
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_XML_FILE",
				"Based on the available information, a XML file sequence should be used."
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_UNKNOWN",
				"The sequence type cannot be determined based on the available information."
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_LABEL",
				"&Sequence Types:"
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_DEFAULT",
				"Default"
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_DEFAULT_DESCRIPTION",
				"This sequence can be used to provide a sequence using the session's default sequencing mechanism but override the pre-allocation size."
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_NATIVE",
				"Native"
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_NATIVE_DESCRIPTION",
				"Define a database's native sequencing mechanism."
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_TABLE",
				"Table"
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_TABLE_DESCRIPTION",
				"Defines sequencing through using a SEQUENCE table."
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_UNARY_TABLE",
				"Unary Table"
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_UNARY_TABLE_DESCRIPTION",
				" Defines sequencing through using a singleton sequence table."
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_XML_FILE",
				"XML File"
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_XML_FILE_DESCRIPTION",
				"Provides sequence support for EIS platform."
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_TITLE",
				"Select Sequence Type"
			},
			{
				"SELECT_SEQUENCE_TYPE_QUICK_FIX_TEXT",
				"Specify the sequence type"
			},
			{
				"SELECT_SERVER_PLATFORM_QUICK_FIX_DESCRIPTION",
				"Change the server platform by choosing another one."
			},
			{
				"SELECT_SERVER_PLATFORM_QUICK_FIX_DIALOG_LABEL",
				"&Server Platform:"
			},
			{
				"SELECT_SERVER_PLATFORM_QUICK_FIX_DIALOG_TITLE",
				"Select Server Platform"
			},
			{
				"SELECT_SERVER_PLATFORM_QUICK_FIX_TEXT",
				"Select another server platform"
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DESCRIPTION",
				"Either manually specify the session type or select the best suitable type based on the available information."
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_DESCRIPTION",
				"Select which type the session should be. {0}"
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE",
				"Select Session Type"
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_CHOICE_BROKER",
				"Based on the available information, a session broker should be used."
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_CHOICE_DATABASE",
				"Based on the available information, a database session should be used."
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_CHOICE_SERVER",
				"Based on the available information, a server session should be used."
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_CHOICE_UNKNOWN",
				"The session type cannot be determined based on the available information."
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_LABEL",
				"&Session Types:"
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_BROKER",
				"Broker"
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_BROKER_DESCRIPTION",
				"Provide a single view to a session that transparently accesses multple databases."
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_DATABASE",
				"Database"
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_DATABASE_DESCRIPTION",
				"A database session provides a client application with a single data source connection, for simple, standalone applications in which a single connection services all data source requests for one user."
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_SERVER",
				"Server"
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_SERVER_DESCRIPTION",
				"A server session provides a connection with the database and makes the extracted data available to one or more client sessions (either client session or remote sessions)."
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_TITLE",
				"Select Session Type"
			},
			{
				"SELECT_SESSION_TYPE_QUICK_FIX_TEXT",
				"Specify the session type"
			},
			{
				"SELECT_TOPLINK_PROJECT_LOCATION_QUICK_FIX_DESCRIPTION",
				"Browse the file system and select the location of the Object Persistence Mapping file."
			},
			{
				"SELECT_TOPLINK_PROJECT_LOCATION_QUICK_FIX_FILE_CHOOSER_TITLE",
				"Select Object Persistence Mapping"
			},
			{
				"SELECT_TOPLINK_PROJECT_LOCATION_QUICK_FIX_TEXT",
				"Select an Object Persistence Mapping file"
			},
			{
				"SELECT_TOPLINK_PROJECT_LOCATION_QUICK_FIX_XML_FILE_FILTER_DESCRIPTION",
				"Object Persistence Mapping Files (*.xml)"
			},
			{
				"SELECT_TOPLINK_PROJECT_QUICK_FIX_DESCRIPTION",
				"Browse the classes and select an Object Persistence Mapping project class."
			},
			{
				"SELECT_TOPLINK_PROJECT_QUICK_FIX_TEXT",
				"Select an Object Persistence Mapping project class"
			},
			{
				"SELECT_TRANSPORT_MANAGER_CLASS_QUICK_FIX_DESCRIPTION",
				"Browse the classes and select a transport manager class."
			},
			{
				"SELECT_TRANSPORT_MANAGER_CLASS_QUICK_FIX_TEXT",
				"Select a transport manager class"
			},
			{
				"SERVER_SESSION_NODE_NEW_MENU",
				"&New"
			},
			{
				"SESSION_NO_LOGIN_PANE_DESCRIPTION_1",
				"By default, when the login is not specified, this means it is a database login."
			},
			{
				"SESSION_NO_LOGIN_PANE_DESCRIPTION_2",
				"login"
			},
			{
				"SESSION_NO_LOGIN_PANE_LOGIN_TYPE_LABEL",
				"Login Type:"
			},
			{
				"SESSION_NO_LOGIN_PANE_LOGIN_TYPE_TEXT_DEFAULT",
				"Database (Default)"
			},
			{
				"SESSION_NO_LOGIN_PANE_LOGIN_TYPE_TEXT_EIS",
				"EIS"
			},
			{
				"SESSION_NO_LOGIN_PANE_LOGIN_TYPE_TEXT_RELATIONAL",
				"Database"
			},
			{
				"SESSION_NO_LOGIN_PANE_LOGIN_TYPE_TEXT_XML",
				"XML"
			},
			{
				"SESSION_TABBED_PANE_CLUSTERING_TAB_MESSAGE",
				"The Cache Coordination settings must be configured through the session broker when this session is managed."
			},
			{
				"SESSION_TABBED_PANE_CLUSTERING_TAB_TITLE",
				"Cache Coordination"
			},
			{
				"SESSION_TABBED_PANE_CONNECTION_POLICY_TITLE",
				"Connection Policy"
			},
			{
				"SESSION_TABBED_PANE_GENERAL_TAB_TITLE",
				"General"
			},
			{
				"SESSION_TABBED_PANE_LOGGING_TAB_MESSAGE",
				"The Logging settings must be configured through the session broker when this session is managed."
			},
			{
				"SESSION_TABBED_PANE_LOGGING_TAB_TITLE",
				"Logging"
			},
			{
				"SESSION_TABBED_PANE_LOGIN_TAB_TITLE",
				"Login"
			},
			{
				"SESSION_TABBED_PANE_OPTIONS_TAB_MESSAGE",
				"The Options settings must be configured through the session broker when this session is managed."
			},
			{
				"SESSION_TABBED_PANE_OPTIONS_TAB_TITLE",
				"Options"
			},
			{
				"SESSION_TABBED_PANE_PROJECT_TAB_TITLE",
				"Project"
			},
			{
				"SESSION_TABBED_PANE_SEQUENCING_TAB_TITLE",
				"Sequencing"
			},
			{
				"SESSION_TABBED_PANE_SESSIONS_TAB_TITLE",
				"Sessions"
			},
			{
				"SESSION_UNKNOWN_LOGIN_PANE_DESCRIPTION_1",
				"A session requires {0} information, specify what type of login this session should have."
			},
			{
				"SESSION_UNKNOWN_LOGIN_PANE_DESCRIPTION_2",
				"login"
			},
			{
				"SESSION_UNKNOWN_LOGIN_PANE_LOGIN_TYPE_LABEL",
				"Login Type:"
			},
			{
				"SESSION_UNKNOWN_LOGIN_PANE_LOGIN_TYPE_TEXT_EIS",
				"EIS"
			},
			{
				"SESSION_UNKNOWN_LOGIN_PANE_LOGIN_TYPE_TEXT_RELATIONAL",
				"Database"
			},
			{
				"SESSION_UNKNOWN_LOGIN_PANE_LOGIN_TYPE_TEXT_XML",
				"XML"
			},
			{
				"UNKNOWN_SESSION_PANE_SESSION_TYPE_DESCRIPTION_1",
				"A {0} requires a type in order to show the proper information, specify the type of this session."
			},
			{
				"UNKNOWN_SESSION_PANE_SESSION_TYPE_DESCRIPTION_2",
				"session"
			},
			{
				"UNKNOWN_SESSION_PANE_SESSION_TYPE_LABEL",
				"Session Type:"
			},
			{
				"UNKNOWN_SESSION_PANE_SESSION_TYPE_TEXT_BROKER",
				"Session Broker"
			},
			{
				"UNKNOWN_SESSION_PANE_SESSION_TYPE_TEXT_DATABASE",
				"Database Session"
			},
			{
				"UNKNOWN_SESSION_PANE_SESSION_TYPE_TEXT_SERVER",
				"Server Session"
			}
		};
		// The array goes to the base class as it is. Row order does not matter for lookups,
		// because the base class indexes the rows by key. If the same key appeared in two rows,
		// only one of the two values would be kept.
		return contents;
	}
}
