/*
 * Resource keys for the JDBC connection name panes' labels and tooltips; each value is a key that
 * is looked up through the resource repository, not displayed text.
 */
package oracle.toplink.workbench.addin.ui.database.connection;

/**
 * Package-private, so only classes in this package can use these keys.
 */
interface JdbcConnectionMessages 
{
	public static final String JdbcConnectionNamePane_Add_ToolTip = "JDBC_CONNECTION_NAME_PANE_ADD_TOOLTIP";
	public static final String JdbcConnectionNamePane_Browse_ToolTip = "JDBC_CONNECTION_NAME_PANE_BROWSE_TOOLTIP";
	public static final String JdbcConnectionNamePane_ConnectionName_Custom = "JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_CUSTOM";
	public static final String JdbcConnectionNamePane_ConnectionName_Label = "JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_LABEL";
	public static final String JdbcConnectionNamePane_Edit_ToolTip = "JDBC_CONNECTION_NAME_PANE_EDIT_TOOLTIP";

	public static final String ReadOnlyJdbcConnectionNamePane_ConnectionName_Label = "READ_ONLY_JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_LABEL";
}
