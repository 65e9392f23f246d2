/*
 * Supplies Japanese display text for the add-in's commands, wizard panes and progress sub-tasks as
 * a ListResourceBundle. ResourceBundle.getBundle picks this class for a Japanese locale by its _ja
 * suffix. The base class then turns the pairs from getContents into a key lookup, so callers only
 * ever ask for text by key. Keys missing here fall through to any parent bundle in the locale
 * chain, and getString throws MissingResourceException for a key found in none. Keys are grouped
 * by the command or task they serve, and suffixes such as _NAME, _TASK_NAME, _ERROR and _SUB_TASK
 * mark which label of that command the text fills.
 */
package oracle.toplink.workbench.addin;

import java.util.ListResourceBundle;

/**
 *  Japanese command resources.
 */
public final class CommandResourceBundle_ja extends ListResourceBundle {
    /**
     * ListResourceBundle calls this when it builds its lookup table; client code does not call it.
     * Each inner array must hold exactly a String key followed by its value, because the base
     * class reads element 0 as the key and element 1 as the value. A null key or value makes that
     * load fail with NullPointerException. If a key is repeated, the later pair replaces the
     * earlier one, so a new key must differ from every existing key. The class is final, so this
     * table cannot be extended by subclassing.
     */
    @Override
    protected Object[][] getContents() {
        // Builds a new array on every call. Entry order carries no meaning, because lookups go
        // through the hashed table rather than a scan, so pairs can be grouped or reordered
        // freely. Keys must match what callers pass exactly, case included:
        // getString("NEW_ORM_COMMAND_NAME") returns the text in that pair, while
        // "new_orm_command_name" finds nothing here. Several keys share the same text, such as
        // CMP_CREATION_COMMAND_NAME and EJB_MAPPING_CREATOR_TASK_NAME. That is allowed, since only
        // keys must be unique. Some task names end in "..." and others do not, so the ellipsis is
        // part of the stored value.
        return new Object[][] {
        { 
                "ABSTRACT_MIGRATION_MANAGER_GENERATING_TOPLINK_OBJECT_MAP",
                "TopLinkオブジェクト・マップの作成中"
            },

            {
                "ADD_REMOVE_TYPE_COMMAND_ERROR",
                "TopLinkディスクリプタの追加または削除中にエラーが発生しました。"
            },
            { 
                "ADD_REMOVE_TYPE_COMMAND_NAME",
                "TopLinkディスクリプタ"
            },
           
            { 
                "ADD_REMOVE_TYPE_COMMAND_TASK_NAME",
                "TopLinkディスクリプタの更新中"
            },

            { 
                "CMP_CREATION_COMMAND_ERROR",
                "CMPの作成中にエラーが発生しました。"
            },
            { 
                "CMP_CREATION_COMMAND_NAME",
                "CMPの生成中"
            },
        
            { 
                "EJB_MAPPING_CREATOR_CREATE_PROJECT_SUB_TASK",
                "TopLinkオブジェクト・マップ(EJB 2 CMP)の作成中"
            },
           
            { 
                "EJB_MAPPING_CREATOR_TASK_NAME",
                "CMPの生成中"
            },
             
            { 
                "EJB_MAPPING_CREATOR_EJB_DESCRIPTOR_SUB_TASK",
                "EJBディスクリプタの作成中"
            },

            { 
                "JAXB_20_SCHEMAS_FROM_MODEL_NAME",
                "コンテンツ・モデルからのJAXB 2.0 XMLスキーマ"
            },

            { 
                "JAXB_20_SCHEMAS_FROM_MODEL_TASK_NAME",
                "XMLスキーマの生成中"
            },
                
            {
                "IMPORT_STANDALONE_PROJECT_COMMAND_ERROR",
                "インポート処理中にエラーが発生しました。"
            },
            { 
                "IMPORT_STANDALONE_PROJECT_COMMAND_NAME",
                "Oracle TopLink Workbenchプロジェクトのインポート"
            },
            { 
                "IMPORT_STANDALONE_PROJECT_COMMAND_TASK_NAME",
                "Toplink Workbenchプロジェクトのインポート中"
            },
            
            { 
                "JAXB_20_MODEL_CREATION_STATE_OBJECT_GENERATING_SOURCE_SUB_TASK",
                "ソース・コードの生成中"
            },
            { 
                "JAXB_20_MODEL_CREATION_STATE_OBJECT_PARSE_CUSTOMIZATION_FILES_SUB_TASK",
                "カスタマイズ・ファイルの解析中"
            },
            { 
                "JAXB_20_MODEL_CREATION_STATE_OBJECT_PARSE_SCHEMA_SUB_TASK",
                "XMLスキーマの解析中"
            },
           
            { 
                "JAXB_10_CONTENT_MODEL_NAME",
                "XMLスキーマからのJAXB 1.0コンテンツ・モデル"
            },

            { 
                "JAXB_10_CONTENT_MODEL_TASK_NAME",
                "JAXB 1.0の生成中"
            },

            { 
                "JAXB_20_CONTENT_MODEL_NAME",
                "XMLスキーマからのJAXB 2.0コンテンツ・モデル"
            },

            { 
                "JAXB_20_CONTENT_MODEL_TASK_NAME",
                "JAXB 2.0の生成中"
            },
            {
                "MIGRATE_JAXB_COMMAND_ERROR",
                "JAXBの移行中にエラーが発生しました。"
            },
            {
                "MIGRATE_JAXB_COMMAND_SCHEMA_BIND_ERROR",
                "JAXBの移行中にエラーが発生しました。XMLスキーマが正しいことを確認してください。"
            },

            { 
                "MIGRATE_OC4J_COMMAND_ERROR",
                "移行処理中にエラーが発生しました。"
            },

            { 
                "MIGRATE_OC4J_COMMAND_NAME",
                "OC4J Orionの永続性の移行中"
            },
            { 
                "MIGRATE_OC4J_COMMAND_TASK_NAME",
                "OC4J Orionの永続性をTopLinkの永続性へ移行中"
            },
            
             
            { 
                "MIGRATION_IO_MANAGER_MIGRATING_DEPLOYMENT_DESCRIPTORS",
                "デプロイメント・ディスクリプタの移行中"
            },

            { 
                "NEW_ORM_COMMAND_ERROR",
                "新規のJPAマッピング・ディスクリプタの作成中にエラーが発生しました。"
            },
            { 
                "NEW_ORM_COMMAND_NAME",
                "JPAマッピング・ディスクリプタ"
            },
            { 
                "NEW_ORM_COMMAND_TASK_NAME",
                "新規のJPAマッピング・ディスクリプタの作成中..."
            },

            { 
                "NEW_PERSISTENCE_CONFIGURATION_COMMAND_ERROR",
                "新規のJPA永続性ディスクリプタの作成中にエラーが発生しました。"
            },
            { 
                "NEW_PERSISTENCE_CONFIGURATION_COMMAND_NAME",
                "JPA永続性ディスクリプタ"
            },
            { 
                "NEW_PERSISTENCE_CONFIGURATION_COMMAND_TASK_NAME",
                "新規のJPA永続性ディスクリプタの作成中..."
            },
            { 
                "NEW_PERSISTENCE_UNIT_COMMAND_ERROR",
                "新規の永続性ユニットの作成中にエラーが発生しました。"
            },
            { 
                "NEW_PERSISTENCE_UNIT_COMMAND_NAME",
                "永続性ユニット"
            },
            { 
                "NEW_PERSISTENCE_UNIT_COMMAND_TASK_NAME",
                "新規の永続性ユニットの作成中..."
            },

            { 
                "NEW_SESSIONS_COMMAND_ERROR",
                "TopLinkセッション構成の作成中にエラーが発生しました。"
            },
            { 
                "NEW_SESSIONS_COMMAND_NAME",
                "TopLinkセッション構成"
            },
           
            { 
                "NEW_SESSIONS_COMMAND_TASK_NAME",
                "新規のTopLinkセッション構成の作成中..."
            },
            
            { 
                "NEW_TOPLINK_MAP_COMMAND_ERROR",
                "TopLinkオブジェクト・マップの作成中にエラーが発生しました。"
            },
            { 
                "NEW_TOPLINK_MAP_COMMAND_NAME",
                "TopLinkオブジェクト・マップ"
            },
            { 
                "NEW_TOPLINK_MAP_COMMAND_TASK_NAME",
                "新規のTopLinkオブジェクト・マップの作成中..."
            },

            { 
                "POJO_CONNECTION_WIZARD_PANE_CREATE_DATABASE_COMMAND_ERROR",
                "データベースへの接続中に問題が発生しました。"
            },
            { 
                "POJO_CONNECTION_WIZARD_PANE_CREATE_DATABASE_COMMAND_NAME",
                "データベースへの接続の確立中..."
            },

            { 
                "POJO_CREATION_COMMAND_ERROR",
                "POJOの生成中にエラーが発生しました。"
            },
            { 
                "POJO_CREATION_COMMAND_OFFLINE_DB_TRANSFER_FAILED_ERROR",
                "POJOの生成中にデータベース・オブジェクトの転送でエラーが発生しました。"
            },
            { 
                "POJO_CREATION_COMMAND_NAME",
                "表からのJavaオブジェクトの作成中"
            },
            
            { 
                "POJO_CREATION_COMMAND_TASK_NAME",
                "POJOの生成中"
            },

            { 
                "POJO_MAPPING_CREATOR_FORMATTING_SOURCE_SUB_TASK",
                "ソース・コードのフォーマット中"
            },
            { 
                "POJO_MAPPING_CREATOR_GENERATE_DESCRIPTORS_SUB_TASK",
                "TopLinkディスクリプタの生成中"
            },
            { 
                "POJO_MAPPING_CREATOR_GENERATE_TABLES_SUB_TASK",
                "表をインポート中"
            },

            { 
                "POJO_TABLE_IMPORT_WIZARD_PANE_COMMAND_ERROR",
                "表情報の取得中にエラーが発生しました。"
            },
            { 
                "POJO_TABLE_IMPORT_WIZARD_PANE_COMMAND_NAME",
                "表情報の取得中"
            },

            { 
                "REFRESH_TYPE_COMMAND_ERROR",
                "TopLinkディスクリプタの生成中に予期しない問題が発生しました。"
            },
            
            { 
                "SOURCE_CODE_GENERATOR_TASK_NAME",
                "ソース・コードの生成中"
            },
            
            { 
                "STANDALONE_IMPORT_STATE_OBJECT_GENERATING_OFFLINE_TABLES",
                "オフライン表の生成中"
            },
            
            { 
                "STANDALONE_IMPORT_STATE_OBJECT_READING_TOPLINK_WORKBENCH_PROJECT",
                "TopLink Workbenchプロジェクトの読取り中"
            },

            { 
                "TOPLINK_ENABLED_PROJECT_COMMAND_ERROR",
                "TopLink対応プロジェクトの作成中にエラーが発生しました。"
            },
            { 
                "TOPLINK_ENABLED_PROJECT_COMMAND_NAME",
                "TopLink対応プロジェクト"
            },
            { 
                "TOPLINK_ENABLED_PROJECT_COMMAND_TASK_NAME",
                "TopLink対応プロジェクトの作成中..."
            },
            
            
            { 
                "TOPLINK_JAXB_COMPILER_CREATING_OX_PROJECT_SUB_TASK",
                "O/X TopLinkオブジェクト・マップの作成中"
            },
            { 
                "TOPLINK_JAXB_COMPILER_READING_XML_SCHEMA_SUB_TASK",
                "XMLスキーマの読取り中"
            },
            { 
                "TOPLINK_JAXB_COMPILER_GENERATING_INTERFACES_SUB_TASK",
                "インタフェースの生成中"
            },

            { 
                "TOPLINK_JAXB_MAPPINGS_GENERATOR_CREATE_TOPLINK_SESSIONS_SUB_TASK",
                "TopLinkセッション構成の作成中"
            },
            { 
                "TOPLINK_JAXB_MAPPINGS_GENERATOR_SUB_TASK",
                "マッピングの生成中"
            } 
        };
    }
}
