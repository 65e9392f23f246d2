/*
 * Holds the key strings for the sessions plugin's user-visible texts as named constants, so code
 * refers to a key through a field instead of repeating the literal. Each field is implicitly
 * public, static and final, and its value is a compile-time constant. Any class using a field
 * therefore copies the literal into its own compiled code, so after a value changes every such
 * class must be recompiled or it keeps the old key. Field names group the keys by a leading prefix
 * such as AbstractSessionsListPane or SelectLoginTypeQuickFix, with underscores separating
 * sub-parts.
 */
package oracle.toplink.workbench.scplugin;

/**
 * Silences the Eclipse compiler's non-externalized string warnings for the whole interface,
 * because every literal here is itself a key rather than display text.
 */
@SuppressWarnings("nls")
public interface SessionsPluginMessages {

	//NLS-OFF

	String AbstractSessionsListPane_AddButton =
		"ABSTRACT_SESSIONS_LIST_PANE_ADD_BUTTON";

	/**
	 * A value is normally the field name in upper case with an underscore at each word break, so
	 * AbstractSessionsListPane_Dialog_Label becomes ABSTRACT_SESSIONS_LIST_PANE_DIALOG_LABEL; the
	 * value, not the field name, is the key string, so renaming a field changes no key.
	 */
	String AbstractSessionsListPane_Dialog_Label =
		"ABSTRACT_SESSIONS_LIST_PANE_DIALOG_LABEL";

	String AbstractSessionsListPane_Dialog_Title =
		"ABSTRACT_SESSIONS_LIST_PANE_DIALOG_TITLE";

	String AbstractSessionsListPane_Dialog_Description =
		"ABSTRACT_SESSIONS_LIST_PANE_DIALOG_DESCRIPTION";

	String AbstractSessionsListPane_Dialog_DescriptionTitle =
		"ABSTRACT_SESSIONS_LIST_PANE_DIALOG_DESCRIPTION_TITLE";

	/**
	 * Each value must stay unique in the interface, since two fields sharing a value would resolve
	 * to the same text; variants such as this one differ only by the _NO_NAME suffix.
	 */
	String AbstractSessionsListPane_Dialog_DescriptionTitle_NoName =
		"ABSTRACT_SESSIONS_LIST_PANE_DIALOG_DESCRIPTION_TITLE_NO_NAME";

	/**
	 * The naming rule has exceptions: GoToButton maps to GOTO_BUTTON, not GO_TO_BUTTON, so copy an
	 * existing value rather than deriving it from the field name.
	 */
	String AbstractSessionsListPane_GoToButton =
		"ABSTRACT_SESSIONS_LIST_PANE_GOTO_BUTTON";

	String AbstractSessionsListPane_RemoveButton =
		"ABSTRACT_SESSIONS_LIST_PANE_REMOVE_BUTTON";

	String AbstractSessionsListPane_RenameButton =
		"ABSTRACT_SESSIONS_LIST_PANE_RENAME_BUTTON";

	String ChangeClassSignatureQuickFix_Description =
		"CHANGE_CLASS_SIGNATURE_QUICK_FIX_DESCRIPTION";

	String ChangeClassSignatureQuickFix_Text =
		"CHANGE_CLASS_SIGNATURE_QUICK_FIX_TEXT";

	String CreateClassQuickFix_DefaultPackageName =
		"CREATE_CLASS_QUICK_FIX_DEFAULT_PACKAGE_NAME";

	String CreateClassQuickFix_Description =
		"CREATE_CLASS_QUICK_FIX_DESCRIPTION";

	String CreateClassQuickFix_Text =
		"CREATE_CLASS_QUICK_FIX_TEXT";

	String CreateDatabaseConnectionQuickFix_Description =
		"CREATE_DATABASE_CONNECTION_QUICK_FIX_DESCRIPTION";

	String CreateDatabaseConnectionQuickFix_Text =
		"CREATE_DATABASE_CONNECTION_QUICK_FIX_TEXT";

	String MakeClassInstantiableQuickFix_Description =
		"MAKE_CLASS_INSTANTIABLE_QUICK_FIX_DESCRIPTION";

	String MakeClassInstantiableQuickFix_Text =
		"MAKE_CLASS_INSTANTIABLE_QUICK_FIX_TEXT";

	String RemoveClassQuickFix_EmptyEntry_Text =
		"REMOVE_CLASS_QUICK_FIX_EMPTY_ENTRY_TEXT";

	String RemoveClassQuickFix_Text =
		"REMOVE_CLASS_QUICK_FIX_TEXT";

	String RenameSessionAction_Dialog_Description =
		"RENAME_SESSION_ACTION_DIALOG_DESCRIPTION";

	String RenameSessionAction_Dialog_DescriptionTitle =
		"RENAME_SESSION_ACTION_DIALOG_DESCRIPTION_TITLE";

	String RenameSessionAction_Dialog_DescriptionTitle_NoName =
		"RENAME_SESSION_ACTION_DIALOG_DESCRIPTION_TITLE_NO_NAME";

	String RenameSessionAction_Dialog_Label =
		"RENAME_SESSION_ACTION_DIALOG_LABEL";

	String RenameSessionAction_Dialog_Title =
		"RENAME_SESSION_ACTION_DIALOG_TITLE";

	String RenameSessionAction_Text =
		"RENAME_SESSION_ACTION_TEXT";

	/**
	 * Another exception to the naming rule: Tooltip maps to TOOL_TIP.
	 */
	String RenameSessionAction_Tooltip =
		"RENAME_SESSION_ACTION_TOOL_TIP";

	String SelectDatabaseConnectionQuickFix_Description =
		"SELECT_DATABASE_CONNECTION_QUICK_FIX_DESCRIPTION";

	String SelectDatabaseConnectionQuickFix_Dialog_Description =
		"SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_DESCRIPTION";

	String SelectDatabaseConnectionQuickFix_Dialog_DescriptionTitle =
		"SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_DESCRIPTION_TITLE";

	String SelectDatabaseConnectionQuickFix_Dialog_Label =
		"SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_LABEL";

	String SelectDatabaseConnectionQuickFix_Dialog_Title =
		"SELECT_DATABASE_CONNECTION_QUICK_FIX_DIALOG_TITLE";

	String SelectDatabaseConnectionQuickFix_Text =
		"SELECT_DATABASE_CONNECTION_QUICK_FIX_TEXT";

	String SelectEncryptionClassQuickFix_Description =
		"SELECT_ENCRYPTION_CLASS_QUICK_FIX_DESCRIPTION";

	String SelectEncryptionClassQuickFix_Text =
		"SELECT_ENCRYPTION_CLASS_QUICK_FIX_TEXT";

	String SelectLoginTypeQuickFix_Description =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DESCRIPTION";

	/**
	 * The Choice_ keys cover EIS, Relational, XML and Unknown, while the LoginType_ keys below
	 * cover only EIS, Relational and XML, each with a matching _Description key that the Choice_
	 * keys lack.
	 */
	String SelectLoginTypeQuickFix_Dialog_Choice_EIS =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_EIS";

	String SelectLoginTypeQuickFix_Dialog_Choice_Relational =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_RELATIONAL";

	String SelectLoginTypeQuickFix_Dialog_Choice_Unknown =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_UNKNOWN";

	String SelectLoginTypeQuickFix_Dialog_Choice_XML =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CHOICE_XML";

	String SelectLoginTypeQuickFix_Dialog_ConnectionPool_Description =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_CONNECTION_POOL_DESCRIPTION";

	String SelectLoginTypeQuickFix_Dialog_Description_Title =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE";

	String SelectLoginTypeQuickFix_Dialog_Label =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LABEL";

	String SelectLoginTypeQuickFix_Dialog_LoginType_EIS =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_EIS";

	String SelectLoginTypeQuickFix_Dialog_LoginType_EIS_Description =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_EIS_DESCRIPTION";

	String SelectLoginTypeQuickFix_Dialog_LoginType_Relational =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_RELATIONAL";

	String SelectLoginTypeQuickFix_Dialog_LoginType_Relational_Description =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_RELATIONAL_DESCRIPTION";

	String SelectLoginTypeQuickFix_Dialog_LoginType_XML =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_XML";

	String SelectLoginTypeQuickFix_Dialog_LoginType_XML_Description =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_LOGIN_TYPE_XML_DESCRIPTION";

	String SelectLoginTypeQuickFix_Dialog_Session_Description =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_SESSION_DESCRIPTION";

	String SelectLoginTypeQuickFix_Dialog_Title =
		"SELECT_LOGIN_TYPE_QUICK_FIX_DIALOG_TITLE";

	String SelectLoginTypeQuickFix_Text =
		"SELECT_LOGIN_TYPE_QUICK_FIX_TEXT";

	/**
	 * Stands alone under the SessionsPlugin prefix rather than in a pane, action or quick-fix
	 * group; its value still repeats the field name in upper case.
	 */
	String SessionsPlugin_NewName_Session =
		"SESSIONS_PLUGIN_NEW_NAME_SESSION";

	//NLS-ON
}
