/*
 * Gathers the resource keys used for the query editor's UI text as String constants, so panes look
 * text up by key instead of embedding it. Interface fields are implicitly public static final, so
 * each entry is a compile-time constant. The lookup only sees the key string, not the constant
 * name, and several differ from their names.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

/**
 * Suppresses the non-externalized string warnings that would otherwise be raised for every key
 * literal below.
 */
@SuppressWarnings("nls")
interface QueryMessages {

	/**
	 * The key ends in an underscore, so as written it is only a prefix of a fuller key.
	 */
	String IdentifierCodeAssistItem_JPQLIdentifier = "IDENTIFIER_CODE_ASSIST_ITEM_JPQL_IDENTIFIER_";

	String ClassNameContentAssistItem_DefaultPackage = "CLASS_NAME_CONTENT_ASSIST_ITEM_DEFAULT_PACKAGE";

	String QueriesPane_Description1 = "QUERIES_PANE_DESCRIPTION_1";

	String QueriesPane_Description2 = "QUERIES_PANE_DESCRIPTION_2";

	String QueriesPane_NamedQueries_GroupBox = "QUERIES_PANE_NAMED_QUERIES_GROUP_BOX";

	/**
	 * The constant says NativeQueries but the key it names is NAMED_NATIVE_QUERIES; a search must
	 * use the key string.
	 */
	String QueriesPane_NativeQueries_GroupBox = "QUERIES_PANE_NAMED_NATIVE_QUERIES_GROUP_BOX";

	String OrmNamedQueryPane_AddRemoveListName = "ORM_NAMED_QUERIES_ADD_REMOVE_LIST_NAME";

	String OrmNamedQueryPane_Rename_Button = "ORM_NAMED_QUERIES_RENAME_BUTTON";

	String NamedQueryPane_GroupBox = "NAMED_QUERY_PANE_GROUP_BOX";

	/**
	 * The constant name has a doubled "PanePane", and the key uses the
	 * ABSTRACT_NAMED_QUERY_PROPERTY_PANE prefix rather than NAMED_QUERY_PANE.
	 */
	String NamedQueryPanePane_QueryString_Label = "ABSTRACT_NAMED_QUERY_PROPERTY_PANE_QUERY_STRING_LABEL";

	String NamedNativeQueryPropertyPane_ResultClass_Label = "NAMED_NATIVE_QUERY_PROPERTY_PANE_RESULT_CLASS_LABEL";

	String NamedNativeQueryPropertyPane_ResultClass_Browse_Button = "NAMED_NATIVE_QUERY_PROPERTY_PANE_RESULT_CLASS_BROWSE_BUTTON";

	String NamedNativeQueryPropertyPane_ResultClass_Delete_Button = "NAMED_NATIVE_QUERY_PROPERTY_PANE_RESULT_CLASS_DELETE_BUTTON";

	String NamedNativeQueryPropertyPane_QueryString_Label = "NAMED_NATIVE_QUERY_PROPERTY_PANE_QUERY_STRING_LABEL";

	String NamedQueryPane_NoName = "NAMED_QUERY_PANE_NO_NAME";

	String NamedNativeQueryPane_NoName = "NAMED_NATIVE_QUERY_PANE_NO_NAME";

	String NamedQueryPane_Add_Button = "NAMED_QUERY_PANE_ADD_BUTTON";

	String NamedQueryPane_Rename_Button = "NAMED_QUERY_PANE_RENAME_BUTTON";

	String NamedQueryPane_Remove_Button = "NAMED_QUERY_PANE_REMOVE_BUTTON";

	String NamedNativeQueryPane_GroupBox = "NAMED_NATIVE_QUERY_PANE_GROUP_BOX";

	String NamedNativeQueryPane_Add_Button = "NAMED_NATIVE_QUERY_PANE_ADD_BUTTON";

	String NamedNativeQueryPane_Rename_Button = "NAMED_NATIVE_QUERY_PANE_RENAME_BUTTON";

	String NamedNativeQueryPane_Remove_Button = "NAMED_NATIVE_QUERY_PANE_REMOVE_BUTTON";

	String NamedQueryPane_AddQueryDialog_Title = "NAMED_QUERY_PANE_ADD_QUERY_DIALOG_TITLE";

	String NamedQueryPane_AddQueryDialog_Label = "NAMED_QUERY_PANE_ADD_QUERY_DIALOG_LABEL";

	String NamedQueryPane_AddQueryDialog_DescriptionTitle = "NAMED_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION_TITLE";

	String NamedQueryPane_AddQueryDialog_Description = "NAMED_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION";

	String NamedNativeQueryPane_AddQueryDialog_Title = "NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_TITLE";

	String NamedNativeQueryPane_AddQueryDialog_Label = "NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_LABEL";

	String NamedNativeQueryPane_AddQueryDialog_DescriptionTitle = "NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION_TITLE";

	String NamedNativeQueryPane_AddQueryDialog_Description = "NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION";

	String NamedNativeQueryPane_EditQueryDialog_Title = "NAMED_NATIVE_QUERY_PANE_EDIT_QUERY_DIALOG_TITLE";

	String NamedNativeQueryPane_EditQueryDialog_DescriptionTitle = "NAMED_NATIVE_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION_TITLE";

	String NamedNativeQueryPane_EditQueryDialog_Description = "NAMED_NATIVE_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION";

	String NamedQueryPane_EditQueryDialog_Title = "NAMED_QUERY_PANE_EDIT_QUERY_DIALOG_TITLE";

	String NamedQueryPane_EditQueryDialog_DescriptionTitle = "NAMED_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION_TITLE";

	String NamedQueryPane_EditQueryDialog_Description = "NAMED_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION";

	String NewQueryDialog_Title = "NEW_QUERY_DIALOG_TITLE";

	String NewQueryDialog_DescriptionTitle = "NEW_QUERY_DIALOG_DESCRIPTION_TITLE";

	String NewQueryDialog_Description = "NEW_QUERY_DIALOG_DESCRIPTION";

	String NewQueryDialog_NameLabel = "NEW_QUERY_DIALOG_NAME_LABEL";

	String NewQueryDialog_JPQL_RadioButton = "NEW_QUERY_DIALOG_JPQL_RADIOBUTTON";

	String NewQueryDialog_NativeSQL_RadioButton = "NEW_QUERY_DIALOG_NATIVE_SQL_RADIOBUTTON";

	String NewQueryDialog_SQLResultSet_RadioButton = "NEW_QUERY_DIALOG_SQL_RESULT_SET_RADIOBUTTON";

	String NewQueryDialog_TopLinkQuery_RadioButton = "NEW_QUERY_DIALOG_TOPLINK_QUERY_RADIOBUTTON";

	String NewQueryDialog_TopLinkQuery_Read_RadioButton = "NEW_QUERY_DIALOG_TOPLINK_QUERY_READ_RADIOBUTTON";

	String NewQueryDialog_TopLinkQuery_ReadAll_RadioButton = "NEW_QUERY_DIALOG_TOPLINK_QUERY_READ_ALL_RADIOBUTTON";

	String NewQueryDialog_TopLinkQuery_Report_RadioButton = "NEW_QUERY_DIALOG_TOPLINK_QUERY_REPORT_RADIOBUTTON";

	/**
	 * The key lacks the NAMED_QUERY_PANE prefix that the constant name suggests.
	 */
	String NamedQueryPane_RenameQueryDialog_Label = "RENAME_QUERY_DIALOG_LABEL";

	String QueryPane_NoDefaultProposals_Text = "QUERY_PANE_NO_DEFAULT_PROPOSALS_TEXT";

	/**
	 * QueryHintsPane uses this as the label over its hint table.
	 */
	String QueryHintsPane_Label = "QUERY_HINTS_PANE_LABEL";

	/**
	 * Like the JPQL identifier key, it ends in an underscore. QueryHintsPane's renderer adapter
	 * returns the cell value unchanged and does not use this key.
	 */
	String QueryHintsPane_CellRendererAdapterKey = "QUERY_HINTS_PANE_";

	/**
	 * QueryHintsPane passes the literal "QUERY_HINTS_PANE_NAME_COLUMN" to the resource repository
	 * rather than this constant, so renaming the key here alone would not change that header.
	 */
	String QueryHintsPane_Name_Column = "QUERY_HINTS_PANE_NAME_COLUMN";

	/**
	 * Matches the literal "QUERY_HINTS_PANE_VALUE_COLUMN" used for the value column header, which
	 * QueryHintsPane looks up directly.
	 */
	String QueryHintsPane_Value_Column = "QUERY_HINTS_PANE_VALUE_COLUMN";

	/**
	 * Returned as the tooltip key of the hint table's add button.
	 */
	String QueryHintsPane_Add_Button = "QUERY_HINTS_PANE_ADD_BUTTON";

	/**
	 * Returned as the tooltip key of the hint table's remove button.
	 */
	String QueryHintsPane_Remove_Button = "QUERY_HINTS_PANE_REMOVE_BUTTON";

	String QueryPane_Label = "QUERY_PANE_LABEL";
}
