/*
 * Builds the table that ListResourceBundle looks keys up in: an array of key/text pairs filled in
 * order through a pre-incremented index and returned whole. Lookup is by key only, so the grouping
 * of rows by prefix is for readers, and each key must appear once.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import java.util.ListResourceBundle;

/**
 * English strings for the JPA query panes of an ORM configuration (orm.xml), looked up by key
 * through the resource repository. {@link OrmQueryResourceBundle_ja} holds the same keys in
 * Japanese.
 */
@SuppressWarnings("nls")
public final class OrmQueryResourceBundle extends ListResourceBundle {

	// ********** constructors/initialization **********

	public OrmQueryResourceBundle() {
		super();
	}

	// ********** overrides **********

	@Override
	protected Object[][] getContents() {
		// Must equal the number of entries added below.
		final int JPA_COMPLETE_LIST_SIZE = 33;
		// The length comes from the constant above: 10 native-query, 8 named-query, 4
		// queries-pane, 1 query-string and 10 hint rows make 33. Adding a row without raising it
		// throws ArrayIndexOutOfBoundsException, and raising it without adding one leaves null
		// rows that the bundle cannot load.
		Object[][] contents = new Object[JPA_COMPLETE_LIST_SIZE][];
		// Starting at -1 makes the first ++i yield 0, so after the last row i is 32, the final
		// index.
		int i = -1;

		// **************** JPA resources *****************

		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_ADD_BUTTON", "Create New Named Native Query"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION", "Specify the name of the native query. The query uses the SQL query language to a known underlying database."};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION_TITLE", "Create New Named Native Query"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_LABEL", "&Name:"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_TITLE", "New Named Native Query"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_GROUP_BOX", "Named Native Queries"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_REMOVE_BUTTON", "Remove Named Native Queries"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_RENAME_BUTTON", "Rename Selected Named Native Query"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PROPERTY_PANE_QUERY_STRING_LABEL", "Query:"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PROPERTY_PANE_RESULT_CLASS_LABEL", "Result Class:"};

		// Same set of keys as the native-query group above, without the two property-pane labels.
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_ADD_BUTTON", "Create New Named Query"};
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION", "Specify the name of the query. The query uses the JPA query language, it can be accessed through the entity manager and is used for portable execution on any underlying database."};
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION_TITLE", "Create New Named Query"};
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_ADD_QUERY_DIALOG_LABEL", "&Name:"};
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_ADD_QUERY_DIALOG_TITLE", "New Named Query"};
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_GROUP_BOX", "Named Queries"};
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_REMOVE_BUTTON", "Remove Named Queries"};
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_RENAME_BUTTON", "Rename Selected Named Query"};

		// {0} is a placeholder filled in when the message is formatted, so the text is incomplete
		// on its own.
		contents[++i] = new Object[] {"QUERIES_PANE_DESCRIPTION_1", "JPQL and native queries defined in this mapping descriptor for use by the associated persistence units. See {0} for more information."};
		contents[++i] = new Object[] {"QUERIES_PANE_DESCRIPTION_2", "Queries"};
		contents[++i] = new Object[] {"QUERIES_PANE_NAMED_NATIVE_QUERIES_GROUP_BOX", "Named Native Queries"};
		contents[++i] = new Object[] {"QUERIES_PANE_NAMED_QUERIES_GROUP_BOX", "Named Queries"};

		contents[++i] = new Object[] {"QUERY_STRING_PANE_LABEL", "Query:"};

		// The hint rows hold the table's column headers, the True, False and Default value labels,
		// and the display names of four hints.
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_LABEL", "Hints"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_NAME_COLUMN", "Name"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_HINTVALUES_FALSE", "False"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_HINTVALUES_PERSISTENCE_UNIT_DEFAULT", "Default"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_HINTVALUES_TRUE", "True"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_TOPLINKQUERYHINTS_BIND_PARAMETERS", "Bind Parameters"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_TOPLINKQUERYHINTS_CACHE_USAGE", "Cache Usage"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_TOPLINKQUERYHINTS_PESSIMISTIC_LOCK", "Pessimistic Lock"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_TOPLINKQUERYHINTS_REFRESH", "Refresh"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_VALUE_COLUMN", "Value"};

		return contents;
	}
}
