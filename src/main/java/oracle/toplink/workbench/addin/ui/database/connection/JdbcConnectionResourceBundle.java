/*
 * Holds the English texts of the database connection panes: field labels, tool tips, browse
 * buttons, and the choices for connection type and Oracle Lite driver type. Each key begins with
 * the name of the pane that uses it, and the keys are listed in alphabetical order. Several keys
 * share a text, such as the host name, port and SID labels, so that each pane can be reworded on
 * its own. Entries with {0} are formatted by the caller, so "Default ({0})" with the argument
 * "MyCipher" shows "Default (MyCipher)".
 */
package oracle.toplink.workbench.addin.ui.database.connection;

import java.util.ListResourceBundle;

/**
 * English base bundle of the connection panes; the parent of
 * <code>JdbcConnectionResourceBundle_ja</code>, with the same keys. ResourceBundle falls back to
 * this class for any locale without its own bundle.
 */
public final class JdbcConnectionResourceBundle extends ListResourceBundle {

    /**
     * ListResourceBundle calls this on the first lookup and caches the pairs in a map, so later
     * edits to the array have no effect on a bundle that is already loaded.
     */
    @Override
    protected Object[][] getContents() {
        // CONTENTS is declared below but is static, so it is set when the class is initialised,
        // before any instance can call this method.
        return CONTENTS;
    }

    /**
     * Entries are pairs of key and text; {0} is filled by message formatting and the &amp; marks
     * the mnemonic.
     */
    private static final Object[][] CONTENTS = new Object[][] {
        { "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_BROWSE_BUTTON", "Browse Encryption Class" },
        { "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_DEFAULT", "Default ({0})" },
        { "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_LABEL", "Encryption Class:" },
        { "BI_JDBC_CONNECTION_PANE_HOST_NAME_LABEL", "BI Server Host Name:" },
        { "BI_JDBC_CONNECTION_PANE_JDBC_PORT_LABEL", "BI Server Port:" },
        { "JDBC_CONNECTION_NAME_PANE_ADD_TOOLTIP", "Create a New Database Connection" },
        { "JDBC_CONNECTION_NAME_PANE_BROWSE_TOOLTIP", "Browse Database Connections" },
        { "JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_CUSTOM", "(Custom)" },
        { "JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_LABEL", "&Connection:" },
        { "JDBC_CONNECTION_NAME_PANE_EDIT_TOOLTIP", "Edit the Selected Database Connection" },
        { "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_BI_JDBC", "BI (JDBC)" },
        { "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_JDBC_ODBC_BRIDE", "JDBC-ODBC Bridge" },
        { "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_MY_SQL", "MySQL" },
        { "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_ORACLE_JDBC", "Oracle (JDBC)" },
        { "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_ORACLE_LITE", "Oracle Lite" },
        { "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_THIRD_PARTY_JDBC_DRIVER", "Generic JDBC" },
        { "JDBC_CONNECTION_PANE_CONNECTION_TYPE_LABEL", "Connection Type:" },
        { "JDBC_CONNECTION_PANE_NO_CONNECTION_INFO_SELECTED_LABEL", "No connection selected." },
        { "JDBC_CONNECTION_PANE_PASSWORD_LABEL", "Password:" },
        { "JDBC_CONNECTION_PANE_SAVE_PASSWORD_CHECK_BOX", "Save Password" },
        { "JDBC_CONNECTION_PANE_SAVE_USER_NAME_CHECK_BOX", "Save User Name" },
        { "JDBC_CONNECTION_PANE_SHOW_CONNECTION_INFO", "Show Connection Information" },
        { "JDBC_CONNECTION_PANE_USER_NAME_LABEL", "User Name:" },
        { "JDBC_ODBC_BRIDGE_CONNECTION_PANE_DATA_SOURCE_NAME_LABEL", "Datasource Name:" },
        { "ORACLE_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON", "Custom" },
        { "ORACLE_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL", "URL:" },
        { "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_DRIVER_LABEL", "Driver:" },
        { "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_HOST_NAME_LABEL", "Host Name:" },
        { "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_JDBC_PORT_LABEL", "JDBC Port:" },
        { "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON", "Default" },
        { "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SID_RADIO_BUTTON", "SID:" },
        { "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SERVICE_NAME_RADIO_BUTTON", "Service Name:" },
        { "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_CHOICE_TYPE_2", "Type 2" },
        { "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_CHOICE_TYPE_4", "Type 4" },
        { "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_LABEL", "Driver Type" },
        { "ORACLE_LITE_TYPE_2_DRIVER_PANE_DATA_SOURCE_NAME_LABEL", "Datasource Name:" },
        { "ORACLE_LITE_TYPE_4_DRIVER_PANE_HOST_NAME_LABEL", "Host Name:" },
        { "ORACLE_LITE_TYPE_4_DRIVER_PANE_JDBC_PORT_LABEL", "JDBC Port:" },
        { "ORACLE_LITE_TYPE_4_DRIVER_PANE_SID_LABEL", "SID:" },
        { "READ_ONLY_JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_LABEL", "Connection:" },
        { "THIRD_PARTY_JDBC_CONNECTION_PANE_DRIVER_CLASS_BROWSE_BUTTON", "Browse Driver Class" },
        { "THIRD_PARTY_JDBC_CONNECTION_PANE_DRIVER_CLASS_LABEL", "Driver Class:" },
        { "THIRD_PARTY_JDBC_CONNECTION_PANE_URL_LABEL", "URL:" },
    };
}
