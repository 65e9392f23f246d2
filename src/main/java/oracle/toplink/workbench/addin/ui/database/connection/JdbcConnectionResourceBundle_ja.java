/*
 * Supplies the Japanese text for the JDBC connection panes as a Java ListResourceBundle, so the
 * standard ResourceBundle lookup selects it for a Japanese locale. Each entry pairs a key that
 * pane code looks up, such as READ_ONLY_JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_LABEL for the
 * read-only name field or JDBC_CONNECTION_NAME_PANE_EDIT_TOOLTIP for its edit button, with the
 * label, tooltip or choice text to show. ListResourceBundle obtains all pairs through getContents
 * and resolves lookups against them.
 */
package oracle.toplink.workbench.addin.ui.database.connection;

import java.util.ListResourceBundle;

/**
 * Japanese resource bundle.
 */
public final class JdbcConnectionResourceBundle_ja extends ListResourceBundle {
    /**
     * ListResourceBundle calls this to build its key-to-value lookup and does not call it again
     * for each string request.
     */
    @Override
    protected Object[][] getContents() {
        // CONTENTS is declared below but is set by the class's static initializer before any
        // instance exists, so this never returns null.
        return CONTENTS;
    }

    /**
     * Each row is a two-element key and value pair; a value with {0}, as in the default encryption
     * class entry, is a pattern whose placeholder the caller fills in when formatting. Keys must
     * match the ones the panes request exactly, or the lookup does not find them in this table.
     */
    private static final Object[][] CONTENTS = new Object[][] {
        { "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_BROWSE_BUTTON", "暗号化クラスの参照" },
        { "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_DEFAULT", "デフォルト({0})" },
        { "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_LABEL", "暗号化クラス:" },
        { "BI_JDBC_CONNECTION_PANE_HOST_NAME_LABEL", "BIサーバー・ホスト名:" },
        { "BI_JDBC_CONNECTION_PANE_JDBC_PORT_LABEL", "BIサーバー・ポート:" },
        { "JDBC_CONNECTION_NAME_PANE_ADD_TOOLTIP", "新規データベース接続の作成" },
        { "JDBC_CONNECTION_NAME_PANE_BROWSE_TOOLTIP", "データベース接続の参照" },
        { "JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_CUSTOM", "(カスタム)" },
        { "JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_LABEL", "接続(&C):" },
        { "JDBC_CONNECTION_NAME_PANE_EDIT_TOOLTIP", "選択したデータベース接続の編集" },
        { "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_BI_JDBC", "BI (JDBC)" },
        { "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_JDBC_ODBC_BRIDE", "JDBC-ODBCブリッジ" },
        { "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_MY_SQL", "MySQL" },
        { "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_ORACLE_JDBC", "Oracle (JDBC)" },
        { "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_ORACLE_LITE", "Oracle Lite" },
        { "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_THIRD_PARTY_JDBC_DRIVER", "汎用JDBC" },
        { "JDBC_CONNECTION_PANE_CONNECTION_TYPE_LABEL", "接続タイプ:" },
        { "JDBC_CONNECTION_PANE_NO_CONNECTION_INFO_SELECTED_LABEL", "接続が選択されていません。" },
        { "JDBC_CONNECTION_PANE_PASSWORD_LABEL", "パスワード:" },
        { "JDBC_CONNECTION_PANE_SAVE_PASSWORD_CHECK_BOX", "パスワードの保存" },
        { "JDBC_CONNECTION_PANE_SAVE_USER_NAME_CHECK_BOX", "ユーザー名の保存" },
        { "JDBC_CONNECTION_PANE_SHOW_CONNECTION_INFO", "接続情報の表示" },
        { "JDBC_CONNECTION_PANE_USER_NAME_LABEL", "ユーザー名:" },
        { "JDBC_ODBC_BRIDGE_CONNECTION_PANE_DATA_SOURCE_NAME_LABEL", "データソース名:" },
        { "ORACLE_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON", "カスタム" },
        { "ORACLE_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL", "URL:" },
        { "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_DRIVER_LABEL", "ドライバ:" },
        { "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_HOST_NAME_LABEL", "ホスト名:" },
        { "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_JDBC_PORT_LABEL", "JDBCポート:" },
        { "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON", "デフォルト" },
        { "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SID_RADIO_BUTTON", "SID:" },
        { "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SERVICE_NAME_RADIO_BUTTON", "サービス名:" },
        { "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_CHOICE_TYPE_2", "タイプ2" },
        { "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_CHOICE_TYPE_4", "タイプ4" },
        { "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_LABEL", "ドライバ・タイプ" },
        { "ORACLE_LITE_TYPE_2_DRIVER_PANE_DATA_SOURCE_NAME_LABEL", "データソース名:" },
        { "ORACLE_LITE_TYPE_4_DRIVER_PANE_HOST_NAME_LABEL", "ホスト名:" },
        { "ORACLE_LITE_TYPE_4_DRIVER_PANE_JDBC_PORT_LABEL", "JDBCポート:" },
        { "ORACLE_LITE_TYPE_4_DRIVER_PANE_SID_LABEL", "SID:" },
        { "READ_ONLY_JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_LABEL", "接続:" },
        { "THIRD_PARTY_JDBC_CONNECTION_PANE_DRIVER_CLASS_BROWSE_BUTTON", "ドライバ・クラスの参照" },
        { "THIRD_PARTY_JDBC_CONNECTION_PANE_DRIVER_CLASS_LABEL", "ドライバ・クラス:" },
        { "THIRD_PARTY_JDBC_CONNECTION_PANE_URL_LABEL", "URL:" },
    };
}
