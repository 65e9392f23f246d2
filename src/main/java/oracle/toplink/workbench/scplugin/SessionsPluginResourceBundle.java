/*
 * Supplies the default English display strings for the sessions plugin as a Java resource bundle.
 * ResourceBundle.getBundle creates the class through its implicit public no-argument constructor.
 * ListResourceBundle then calls getContents the first time any key is looked up and copies the
 * pairs into its own lookup map. Callers fetch text with getString using the exact, case-sensitive
 * keys listed in the table. Some values are patterns with {0} or {1} placeholders, so callers must
 * supply arguments whose indexes match those placeholders.
 */
package oracle.toplink.workbench.scplugin;

import java.util.ListResourceBundle;

/**
 * Declared final so no subclass can replace the table returned by getContents. The bundle loader
 * needs the implicit public no-argument constructor. Adding only a constructor that takes
 * parameters would remove it, and the class could no longer be loaded. As the base bundle for its
 * name, it is the fallback for any locale that has no more specific class named with a locale
 * suffix.
 */
public final class SessionsPluginResourceBundle extends ListResourceBundle
{

	/**
	 * Returns an array of the contents this <code>ListResourceBundle</code>.
	 * 
	 * @return the contents of this <code>ListResourceBundle</code>
	 */
	@Override
	protected Object[][] getContents() {
		// Each row is a two-element pair, with the key first and the value second. While loading,
		// ListResourceBundle casts each key to String and throws NullPointerException if a key or
		// value is null. If the same key appears twice, the later row wins, because each pair is
		// put into a map in order. Row order has no other effect on lookup. The two WebSphere 6.1
		// keys differ only by a trailing underscore, so they are separate entries that happen to
		// share the same text. Renaming or removing a key breaks every caller that looks it up by
		// that exact string.
		Object contents[][] = new Object[][] {
			{"EIS_PLATFORM_TEXT_ATTUNITY",               "Attunity Connect"},
			{"EIS_PLATFORM_TEXT_BLACKBOX",               "Sun Blackbox"},
			{"EIS_PLATFORM_TEXT_IBM_MQSERIES",           "IBM MQSeries"},
			{"EIS_PLATFORM_TEXT_JMS",                    "JMS"},
			{"EIS_PLATFORM_TEXT_ORACLE_AQ",              "Oracle AQ"},
			{"EIS_PLATFORM_TEXT_XML_FILE",               "XML File"},
			{"SERVER_PLATFORM_TEXT_CUSTOM",              "Custom"},
			{"SERVER_PLATFORM_TEXT_JBOSS",               "JBoss"},
			{"SERVER_PLATFORM_TEXT_NONE",                "None"},
			{"SERVER_PLATFORM_TEXT_OBSOLETE",            "{0} (Not Supported)"},
			{"SERVER_PLATFORM_TEXT_OC4J",                "OC4J"},
			{"SERVER_PLATFORM_TEXT_OC4J_9_0_2",          "OC4J 9.0.2"},
			{"SERVER_PLATFORM_TEXT_OC4J_9_0_3",          "OC4J 9.0.3"},
			{"SERVER_PLATFORM_TEXT_OC4J_9_0_4",          "OC4J 9.0.4"},
			{"SERVER_PLATFORM_TEXT_OC4J_10_1_2",         "OC4J 10.1.2"},
			{"SERVER_PLATFORM_TEXT_OC4J_10_1_3",         "OC4J 10.1.3"},
			{"SERVER_PLATFORM_TEXT_OC4J_11_1_1",         "OC4J 11.1.1"},
			{"SERVER_PLATFORM_TEXT_SUN_AS_9",            "Sun AS 9"},
			{"SERVER_PLATFORM_TEXT_UNKNOWN",             "{0} (Unknown)"},
			{"SERVER_PLATFORM_TEXT_WEBLOGIC_6_1",        "WebLogic 6.1"},
			{"SERVER_PLATFORM_TEXT_WEBLOGIC_7_0",        "WebLogic 7.0"},
			{"SERVER_PLATFORM_TEXT_WEBLOGIC_8_1",        "WebLogic 8.1"},
			{"SERVER_PLATFORM_TEXT_WEBLOGIC_9",          "WebLogic 9"},
			{"SERVER_PLATFORM_TEXT_WEBLOGIC_10",         "WebLogic 10"},
			{"SERVER_PLATFORM_TEXT_WEBSPHERE_4_0",       "WebSphere 4.0"},
			{"SERVER_PLATFORM_TEXT_WEBSPHERE_5_0",       "WebSphere 5.0"},
			{"SERVER_PLATFORM_TEXT_WEBSPHERE_5_1",       "WebSphere 5.1"},
			{"SERVER_PLATFORM_TEXT_WEBSPHERE_6_0",       "WebSphere 6.0"},
			{"SERVER_PLATFORM_TEXT_WEBSPHERE_6_1",       "WebSphere 6.1"},
			{"SERVER_PLATFORM_TEXT_WEBSPHERE_6_1_",      "WebSphere 6.1"},
			{"SERVER_PLATFORM_TEXT_WEBSPHERE_7",         "WebSphere 7"},
			{"ABSTRACT_SESSIONS_LIST_PANE_ADD_BUTTON",                                                  "Create a new session"},
			{"ABSTRACT_SESSIONS_LIST_PANE_DIALOG_DESCRIPTION",                                          "Specify the new name for the session."},
			{"ABSTRACT_SESSIONS_LIST_PANE_DIALOG_DESCRIPTION_TITLE",                                    "Rename ''{0}''"},
			{"ABSTRACT_SESSIONS_LIST_PANE_DIALOG_DESCRIPTION_TITLE_NO_NAME",                            "Rename Session"},
			{"ABSTRACT_SESSIONS_LIST_PANE_DIALOG_LABEL",                                                "&Name:"},
			{"ABSTRACT_SESSIONS_LIST_PANE_DIALOG_TITLE",                                                "Rename Session"},
			{"ABSTRACT_SESSIONS_LIST_PANE_GOTO_BUTTON",                                                 "Go to the Session"},
			{"ABSTRACT_SESSIONS_LIST_PANE_REMOVE_BUTTON",                                               "Remove Sessions"},
			{"ABSTRACT_SESSIONS_LIST_PANE_RENAME_BUTTON",                                               "Rename Session"},
			{"CHANGE_CLASS_SIGNATURE_QUICK_FIX_DESCRIPTION",                                            "Change the class signature so it can be an instance of {0}."},
			{"CHANGE_CLASS_SIGNATURE_QUICK_FIX_TEXT",                                                   "Change class signature"},
			{"CREATE_CLASS_QUICK_FIX_DEFAULT_PACKAGE_NAME",                                             "default"},
			{"CREATE_CLASS_QUICK_FIX_DESCRIPTION",                                                      "Create a new class named ''{0}''."},
			{"CREATE_CLASS_QUICK_FIX_TEXT",                                                             "Create class {0} ({1})"},
			{"CREATE_DATABASE_CONNECTION_QUICK_FIX_DESCRIPTION",                                        "Create a new database connection and use it as the login's connection."},
			{"CREATE_DATABASE_CONNECTION_QUICK_FIX_TEXT",                                               "Create database connection"},
			{"MAKE_CLASS_INSTANTIABLE_QUICK_FIX_DESCRIPTION",                                           "Change the class signature so it can be instantiated."},
			{"MAKE_CLASS_INSTANTIABLE_QUICK_FIX_TEXT",                                                  "Make class {0} ({1}) instantiable"},
			{"REMOVE_CLASS_QUICK_FIX_EMPTY_ENTRY_TEXT",                                                 "Remove entry"},
			{"REMOVE_CLASS_QUICK_FIX_TEXT",                                                             "Remove entry {0} ({1})"},
			{"RENAME_SESSION_ACTION_DIALOG_DESCRIPTION",                                                "Specify the new name for the session."},
			{"RENAME_SESSION_ACTION_DIALOG_DESCRIPTION_TITLE",                                          "Rename ''{0}''"},
			{"RENAME_SESSION_ACTION_DIALOG_DESCRIPTION_TITLE_NO_NAME",                                  "Rename Session"},
			{"RENAME_SESSION_ACTION_DIALOG_LABEL",                                                      "&Name:"},
			{"RENAME_SESSION_ACTION_DIALOG_TITLE",                                                      "Rename Session"},
			{"RENAME_SESSION_ACTION_TEXT",                                                              "&Rename..."},
			{"RENAME_SESSION_ACTION_TOOL_TIP",                                                          "Rename the Selected Session"},
			{"SELECT_DATABASE_CONNECTION_QUICK_FIX_DESCRIPTION",                                        "Select the database connection for this login."},
			{"SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_TITLE",                                       "Select Database Connection"},
			{"SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_LABEL",                                       "&Database Connections:"},
			{"SELECT_DATABASE_CONNECTION_QUICK_FIX_TEXT",                                               "Select database connection"},
			{"SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_DESCRIPTION",                                 "Select the JDBC connection used to connect to the database."},
			{"SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_DESCRIPTION_TITLE",                           "Select Database Connection"},
			{"SELECT_ENCRYPTION_CLASS_QUICK_FIX_DESCRIPTION",                                           "Browse the classes and select an encryption class."},
			{"SELECT_ENCRYPTION_CLASS_QUICK_FIX_TEXT",                                                  "Select an encryption class"},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DESCRIPTION",                                                 "Either manually specify the login type or select the best suitable type based on the available information."},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE",                                    "Select Login Type"},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_EIS",                                           "Based on the available information, an EIS login should be used."},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_RELATIONAL",                                    "Based on the available information, a relational login should be used."},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_UNKNOWN",                                       "The login type cannot be determined based on the available information."},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_XML",                                           "Based on the available information, an XML login should be used."},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CONNECTION_POOL_DESCRIPTION",                          "Select which login the connection pool should define. {0}"},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_EIS",                                       "EIS"},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_EIS_DESCRIPTION",                           "Define the connection to an EIS data source."},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_RELATIONAL",                                "Relational"},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_RELATIONAL_DESCRIPTION",                    "Tell the session to connect to a JDBC server."},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_XML",                                       "XML"},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_XML_DESCRIPTION",                           "In OX, the platform determines which parsing method will be used, DOM vs SAX."},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_SESSION_DESCRIPTION",                                  "Select which login the session should define. {0}"},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_TITLE",                                                "Select Login Type"},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LABEL",                                                "&Login Types:"},
			{"SELECT_LOGIN_TYPE_QUICK_FIX_TEXT",                                                        "Specify the login type"},
			{"SESSIONS_PLUGIN_NEW_NAME_SESSION",                                                        "default"},
		};
		// The array is created locally on each call and handed to ListResourceBundle, which reads
		// it once to build its map. Every value here is a String, which getString requires: a
		// non-String value would make getString throw ClassCastException for that key. A key that
		// is missing here and in every parent bundle makes getString throw
		// MissingResourceException. When a value is run through java.text.MessageFormat, a doubled
		// single quote gives one literal quote. For example, Rename ''{0}'' with the argument
		// Sales becomes Rename 'Sales', and the UNKNOWN server platform pattern with the argument
		// Foo gives Foo (Unknown).
		return contents;
	}
}
