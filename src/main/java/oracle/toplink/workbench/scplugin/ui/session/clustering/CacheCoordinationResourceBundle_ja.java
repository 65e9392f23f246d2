/*
 * Supplies the Japanese display strings for the cache coordination and clustering panes. It uses
 * exactly the same keys, in the same order, as the English base bundle. ResourceBundle.getBundle
 * selects this class for a Japanese locale because of its _ja suffix. It chains to the base bundle
 * as its parent, which answers any key missing here. As with the base bundle, ListResourceBundle
 * builds its lookup table from getContents on first use.
 */
package oracle.toplink.workbench.scplugin.ui.session.clustering;

import java.util.ListResourceBundle;

/**
 * A Japanese locale variant. Adding a key to the base bundle without adding it here still works,
 * because lookup falls through to the parent bundle and shows the English text.
 */
public final class CacheCoordinationResourceBundle_ja extends ListResourceBundle {

    /**
     * Returns an array, where each item in the array is a pair of objects.
     * The first element of each pair is the key, which must be a String, and
     * the second element is the value associated with that key.
     */
    @Override
    protected Object[][] getContents() {
        // These rows follow the same two-element rule as the base bundle. A null entry or a
        // non-String key fails when the table is first built, and a repeated key overwrites the
        // earlier row. Transport and protocol names such as JMS, RMI, CORBA, WebLogic and URL stay
        // the same as in English. The {0} placeholders keep their position inside the translated
        // templates, so filling them works the same way in both locales. The _DEFAULT variants
        // keep the same English True or False suffix as the base bundle.
        Object[][] contents = { 
            { "CACHE_COORDINATION_PANE_CHOICE_CACHE_COORDINATION", "キャッシュの同期化"},
            { "CACHE_COORDINATION_PANE_CHOICE_REMOTE_COMMAND", "リモート・コマンド"},
            { "CACHE_COORDINATION_PANE_DESCRIPTION_1", "{0}は、セッションの複数のインスタンス(ほとんどの場合は分散されています)が相互にオブジェクト変更をブロードキャストできるようにするセッション機能であり、これにより各セッションのキャッシュは、最新に保たれるか、次回読み取るデータソースを基にオブジェクトを更新する必要があることが通知されます。"},
            { "CACHE_COORDINATION_PANE_DESCRIPTION_2", "キャッシュ・コーディネーション"},
            { "CACHE_COORDINATION_PANE_ENABLE_CACHE_COORDINATION_LABEL", "キャッシュ・コーディネーション:"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_ASYNCHRONOUS_CHECK_BOX", "非同期"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_CHOICE_DEFAULT", "デフォルト"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_CHOICE_JMS", "JMS"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_CHOICE_RMI", "RMI"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_CHOICE_RMI_IIOP_JNDI", "RMI/IIOP JNDI"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_CHOICE_RMI_JNDI", "RMI JNDI"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_CHOICE_SUN_CORBA_JNDI", "CORBA JNDI"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_CHOICE_WLS", "WebLogic"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_CLUSTERING_SERVICE_LABEL", "クラスタリング・サービス:"},
            { "CACHE_SYNCHRONIZATION_MANAGER_PANE_REMOVE_CONNECTION_ON_ERROR_CHECK_BOX", "エラー時に接続を削除"},
            { "CLUSTERING_SERVICE_PANE_MULTICAST_GROUP_ADDRESS_LABEL", "マルチキャスト・グループ・アドレス:"},
            { "CLUSTERING_SERVICE_PANE_MULTICAST_PORT_LABEL", "マルチキャスト・ポート:"},
            { "CLUSTERING_SERVICE_PANE_NAMING_SERVICE_URL_LABEL", "ネーミング・サービスURL:"},
            { "CLUSTERING_SERVICE_PANE_PACKET_TIME_TO_LIVE_LABEL", "パケットの有効時間:"},
            { "DISCOVERY_PANE_ANNOUNCEMENT_DELAY_LABEL", "通知の遅延:"},
            { "DISCOVERY_PANE_MULTICAST_GROUP_ADDRESS_LABEL", "マルチキャスト・グループ・アドレス:"},
            { "DISCOVERY_PANE_MULTICAST_PORT_LABEL", "マルチキャスト・ポート:"},
            { "DISCOVERY_PANE_PACKET_TIME_TO_LIVE_LABEL", "パケットの有効時間:"},
            { "JMS_CLUSTERING_SERVICE_PANE_TOPIC_CONNECTION_FACTORY_NAME_LABEL", "トピック接続ファクトリ:"},
            { "JMS_CLUSTERING_SERVICE_PANE_TOPIC_NAME_LABEL", "トピック名:"},
            { "JMS_TOPIC_TRANSPORT_MANAGER_PANE_JNDI_NAMING_SERVICE_GROUP_BOX", "JNDIネーミング・サービス"},
            { "JNDI_CLUSTERING_SERVICE_PANE_USER_NAME_LABEL", "JNDIユーザー名:"},
            { "JNDI_CLUSTERING_SERVICE_PANE_INITIAL_CONTEXT_FACTORY_LABEL", "ネーミング・サービス初期コンテキスト・ファクトリ:"},
            { "JNDI_CLUSTERING_SERVICE_PANE_PASSWORD_LABEL", "JNDIパスワード:"},
            { "JNDI_NAMING_SERVICE_PANE_ENCRYPTION_CLASS_BROWSE_LABEL", "暗号化クラスの参照"},
            { "JNDI_NAMING_SERVICE_PANE_ENCRYPTION_CLASS_DEFAULT", "(デフォルト) {0}"},
            { "JNDI_NAMING_SERVICE_PANE_ENCRYPTION_CLASS_LABEL", "暗号化クラス:"},
            { "JNDI_NAMING_SERVICE_PANE_INITIAL_CONTEXT_FACTORY_BROWSE_BUTTON_TOOLTIP", "クラスを参照し、初期コンテキスト・ファクトリ・クラスを選択します"},
            { "JNDI_NAMING_SERVICE_PANE_INITIAL_CONTEXT_FACTORY_LABEL", "初期コンテキスト・ファクトリ:"},
            { "JNDI_NAMING_SERVICE_PANE_PROPERTIES_GROUP_BOX", "プロパティ"},
            { "JNDI_NAMING_SERVICE_PANE_URL_LABEL", "URL:"},
            { "RMI_JMS_PANE_TOPIC_CONNECTION_FACTORY_NAME_LABEL", "トピック接続ファクトリ名:"},
            { "RMI_JMS_PANE_TOPIC_HOST_URL_LABEL", "トピック・ホストURL:"},
            { "RMI_JMS_PANE_TOPIC_NAME_LABEL", "トピック名:"},
            { "REMOTE_COMMAND_MANAGER_PANE_CHANNEL_LABEL", "チャネル:"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_LABEL", "転送タイプ:"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_DEFAULT", "デフォルト(RMI)"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_JMS_TOPIC", "JMS"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_OC4J_JGROUPS", "OC4J/JGroups"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_RMI", "RMI"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_RMI_IIOP", "RMI/IIOP"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_SUN_CORBA", "CORBA"},
            { "REMOTE_COMMAND_MANAGER_PANE_TRANSPORT_TYPE_TEXT_USER_DEFINED", "ユーザー定義"},
            { "REMOVE_CONNECTION_ON_ERROR_PANE_REMOVE_CONNECTION_ON_ERROR_CHECK_BOX", "エラー時に接続を削除"},
            { "REMOVE_CONNECTION_ON_ERROR_PANE_REMOVE_CONNECTION_ON_ERROR_CHECK_BOX_DEFAULT", "エラー時に接続を削除(True)"},
            { "OC4J_JGROUPS_TRANSPORT_MANAGER_PANE_TOPIC_NAME_LABEL", "トピック名:"},
            { "OC4J_JGROUPS_TRANSPORT_MANAGER_PANE_USE_SINGLE_THREADED_CHECK_BOX", "シングル・スレッド通知を使用"},
            { "OC4J_JGROUPS_TRANSPORT_MANAGER_PANE_USE_SINGLE_THREADED_CHECK_BOX_DEFAULT", "シングル・スレッド通知を使用(False)"},
            { "RMI_TRANSPORT_MANAGER_PANE_JNDI_NAMING_SERVICE_RADIO_BUTTON", "JNDIネーミング・サービス"},
            { "RMI_TRANSPORT_MANAGER_PANE_REGISTRY_NAMING_SERVICE_RADIO_BUTTON", "レジストリ・ネーミング・サービス"},
            { "RMI_TRANSPORT_MANAGER_PANE_REGISTRY_NAMING_SERVICE_URL_LABEL", "URL:"},
            { "RMI_TRANSPORT_MANAGER_PANE_SYNCHRONOUS_LABEL", "同期"},
            { "RMI_TRANSPORT_MANAGER_PANE_SYNCHRONOUS_LABEL_DEFAULT", "同期(False)"},
            { "RCM_USER_DEFINED_PANE_TRANSPORT_CLASS_LABEL", "転送クラス:"}
        };
        // A fresh array is returned on each call. ListResourceBundle caches the table it builds
        // from the first call, so later lookups do not call this method again for the same
        // instance.
        return contents; 
    }
}
