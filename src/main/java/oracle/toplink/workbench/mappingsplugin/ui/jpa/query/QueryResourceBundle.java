/*
 * Supplies the English user-interface text for the JPA query editing panes as a list resource
 * bundle. It covers named queries, named native queries, query hints and JPQL code-assist help.
 * Callers look a string up by key through the standard ResourceBundle methods. ListResourceBundle
 * then calls getContents to build its key-to-value table and answers each lookup from that table.
 * Nothing else holds state, so the only order the code needs is the one ResourceBundle itself
 * imposes.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import java.util.ListResourceBundle;

/**
 * Declared final, so no subclass can add or override keys. A lookup for a key not listed in
 * getContents fails through getString with a MissingResourceException rather than returning null
 * or an empty string.
 */
public final class QueryResourceBundle extends ListResourceBundle
{
	/**
	 * Builds and returns a new array on each call. Each inner array is one entry, with a String
	 * key first and its value second. ListResourceBundle rejects a null key or value with a
	 * NullPointerException, so every row here must keep both slots filled.
	 */
	protected Object[][] getContents()
	{
		// Entries are grouped by the pane named in the key prefix, but their order does not affect
		// lookup. Some keys share text, such as both dialog labels being "&Name:", and must still
		// each be listed. The ampersand and the HTML tags in the code-assist help are stored
		// verbatim and are not interpreted here. The {0} token in QUERIES_PANE_DESCRIPTION_1 is
		// also left untouched. It is only replaced if a caller formats the string, for example
		// with java.text.MessageFormat, where {0} is the first argument. For instance, formatting
		// with "Queries" would start the sentence "Queries can be defined...".
		Object[][] contents =
		new Object[][] {

			{"CLASS_NAME_CONTENT_ASSIST_ITEM_DEFAULT_PACKAGE", "Default"},
			{"NAMED_NATIVE_QUERY_PANE_ADD_BUTTON", "Create New Named Native Query"},
			{"NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION", "Specify the name of the native query. The query uses the SQL query language to a known underlying database."},
			{"NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION_TITLE", "Create New Named Native Query"},
			{"NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_LABEL", "&Name:"},
			{"NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_TITLE", "New Named Native Query"},
			{"NAMED_NATIVE_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION", "Specify a new name for the named native query."},
			{"NAMED_NATIVE_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION_TITLE", "Rename Named Native Query"},
			{"NAMED_NATIVE_QUERY_PANE_EDIT_QUERY_DIALOG_TITLE", "Edit Named Native Query"},
			{"NAMED_NATIVE_QUERY_PANE_GROUP_BOX", "Named Native Queries"},
			{"NAMED_NATIVE_QUERY_PANE_NO_NAME", "(name not specified)"},
			{"NAMED_NATIVE_QUERY_PANE_REMOVE_BUTTON", "Remove Named Native Queries"},
			{"NAMED_NATIVE_QUERY_PANE_RENAME_BUTTON", "Rename Selected Named Native Query"},
			{"NAMED_NATIVE_QUERY_PROPERTY_PANE_QUERY_STRING_LABEL", "Query:"},
			{"NAMED_NATIVE_QUERY_PROPERTY_PANE_RESULT_CLASS_BROWSE_BUTTON", "Open Type to Select Result Class"},
			{"NAMED_NATIVE_QUERY_PROPERTY_PANE_RESULT_CLASS_DELETE_BUTTON", "Remove Result Class"},
			{"NAMED_NATIVE_QUERY_PROPERTY_PANE_RESULT_CLASS_LABEL", "Result Class:"},
			{"NAMED_QUERY_PANE_ADD_BUTTON", "Create New Named Query"},
			{"NAMED_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION", "Specify the name of the query. The query uses the JPA query language, it can be accessed through the entity manager and is used for portable execution on any underlying database."},
			{"NAMED_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION_TITLE", "Create New Named Query"},
			{"NAMED_QUERY_PANE_ADD_QUERY_DIALOG_LABEL", "&Name:"},
			{"NAMED_QUERY_PANE_ADD_QUERY_DIALOG_TITLE", "New Named Query"},
			{"NAMED_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION", "Specify a new name for the named query."},
			{"NAMED_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION_TITLE", "Rename Named Query"},
			{"NAMED_QUERY_PANE_EDIT_QUERY_DIALOG_TITLE", "Edit Named Query"},
			{"NAMED_QUERY_PANE_GROUP_BOX", "Named Queries"},
			{"NAMED_QUERY_PANE_NO_NAME", "(name not specified)"},
			{"NAMED_QUERY_PANE_REMOVE_BUTTON", "Remove Named Queries"},
			{"NAMED_QUERY_PANE_RENAME_BUTTON", "Rename Selected Named Query"},
			{"QUERIES_PANE_DESCRIPTION_1", "{0} can be defined on an entity via JPQL or native SQL that perform select, update, or delete operations. Vender hints may be specified for a query to further manipulate the query operation and execution."},
			{"QUERIES_PANE_DESCRIPTION_2", "Queries"},
			{"QUERIES_PANE_NAMED_NATIVE_QUERIES_GROUP_BOX", "Named Native Queries"},
			{"QUERIES_PANE_NAMED_QUERIES_GROUP_BOX", "Named Queries"},
			{"QUERY_HINTS_PANE_ADD_BUTTON", "Create New Query Hint"},
			{"QUERY_HINTS_PANE_LABEL", "Hints"},
			{"QUERY_HINTS_PANE_HINTVALUES_FALSE", "False"},
			{"QUERY_HINTS_PANE_HINTVALUES_PERSISTENCE_UNIT_DEFAULT", "Default"},
			{"QUERY_HINTS_PANE_HINTVALUES_TRUE", "True"},
			{"QUERY_HINTS_PANE_NAME_COLUMN", "Name"},
			{"QUERY_HINTS_PANE_REMOVE_BUTTON", "Remove Query Hints"},
			{"QUERY_HINTS_PANE_TOPLINKQUERYHINTS_BIND_PARAMETERS", "Bind Parameters"},
			{"QUERY_HINTS_PANE_TOPLINKQUERYHINTS_CACHE_USAGE", "Cache Usage"},
			{"QUERY_HINTS_PANE_TOPLINKQUERYHINTS_PESSIMISTIC_LOCK", "Pessimistic Lock"},
			{"QUERY_HINTS_PANE_TOPLINKQUERYHINTS_REFRESH", "Refresh"},
			{"QUERY_HINTS_PANE_VALUE_COLUMN", "Value"},
			{"QUERY_PANE_LABEL", "Query:"},
			{"QUERY_PANE_NO_DEFAULT_PROPOSALS_TEXT", "No Default Proposals"},
			{"IDENTIFIER_CODE_ASSIST_ITEM_JPQL_IDENTIFIER_DELETE_FROM", "The <b>FROM</b> clause of a query defines the domain of the query by declaring identification variables. An identification variable is an identifier declared in the <b>FROM</b> clause of a query. The domain of the query may be constrained by path expressions. Identification variables designate instances of a particular entity abstract schema type. The <b>FROM</b> clause can contain multiple identification variable declarations separated by a comma (,).<br><br>BNF: <code>from_clause ::= FROM identification_variable_declaration {, {identification_variable_declaration | collection_member_declaration}}*</code>"},
			{"IDENTIFIER_CODE_ASSIST_ITEM_JPQL_IDENTIFIER_SELECT", "The <b>SELECT</b> statement queries data from entities.<br><br>BNF: <code>select_statement ::= select_clause from_clause [where_clause] [groupby_clause] [having_clause] [orderby_clause]</code>"},
			{"IDENTIFIER_CODE_ASSIST_ITEM_JPQL_IDENTIFIER_UPDATE", "Bulk update operations apply to entities of a single entity class (together with its subclasses, if any). Only one entity abstract schema type may be specified in the <b>UPDATE</b> clause.<br><br>BNF: <code>update_clause ::= UPDATE abstract_schema_name [[AS] identification_variable] SET update_item {, update_item}*</code>"},
			{"IDENTIFIER_CODE_ASSIST_ITEM_JPQL_IDENTIFIER_WHERE", "The <b>WHERE</b> clause of a query consists of a conditional expression used to select objects or values that satisfy the expression. The <b>WHERE</b> clause restricts the result of a select statement or the scope of an update or delete operation.<br><br>BNF: <code>where_clause ::= WHERE conditional_expression</code>"}

		};

		// The array is handed back directly, without a copy, to the ListResourceBundle machinery
		// that reads it to fill its lookup table.
		return contents;
	}
}
