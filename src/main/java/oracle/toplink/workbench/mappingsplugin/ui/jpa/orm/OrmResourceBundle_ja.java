/*
 * Supplies the Japanese display text for the ORM editor panes as a java.util.ListResourceBundle,
 * keyed by the same string constants the panes look up, such as the ORM_TABBED_PANE_* tab keys.
 * The standard ResourceBundle lookup chooses this class for a Japanese locale because of its _ja
 * suffix, and it creates the class through the public no-argument constructor. Once created, the
 * bundle gets its entries by calling getContents, which returns one key and text pair per row. The
 * rows are grouped by pane, and several texts, such as the catalog and schema labels, appear under
 * two keys, one per pane.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.orm;

import java.util.ListResourceBundle;

/**
 * Declared public with a public constructor so that ResourceBundle.getBundle can load it
 * reflectively; it declares no fields of its own.
 */
public final class OrmResourceBundle_ja extends ListResourceBundle
{
	// ********** constructor **********

	public OrmResourceBundle_ja()
	{
		// Takes no arguments because the bundle loader instantiates the class reflectively and
		// cannot pass any.
		super();
	}


	// ********** ListResourceBundle implementation **********

	@Override
	protected Object[][] getContents()
	{
		// Each row is a two-element array of key and text, and ListResourceBundle throws a
		// NullPointerException for a null key or a null text while it builds its lookup. Texts
		// containing {0}, such as the read-only node string, are java.text.MessageFormat patterns:
		// formatting "{0} (読取り専用)" with the argument Foo gives "Foo (読取り専用)".
		Object[][] contents = new Object[][] {
		
		// database pane
		{ "ORM_DATABASE_PANE_DATABASE_LABEL", "開発データベース:" },
	
		{ "ORM_DEFAULTS_PANE_ACCESS_TYPE_GROUP_BOX", "アクセス・タイプ" },
		{ "ORM_DEFAULTS_PANE_CATALOG_NAME_LABEL", "カタログ名:" }, 
		{ "ORM_DEFAULTS_PANE_DEFAULT_ACCESSING_RADIO_BUTTON", "デフォルト(フィールド・アクセス)" }, 
		{ "ORM_DEFAULTS_PANE_FIELD_ACCESSING_RADIO_BUTTON", "フィールド・アクセス" }, 
		{ "ORM_DEFAULTS_PANE_METHOD_ACCESSING_RADIO_BUTTON", "メソッド・アクセス" }, 
		{ "ORM_DEFAULTS_PANE_PACKAGE_NAME_BROWSE_BUTTON", "デフォルト・パッケージ名を選択するパッケージを開く" }, 
		{ "ORM_DEFAULTS_PANE_PACKAGE_NAME_LABEL", "パッケージ名:" }, 
		{ "ORM_DEFAULTS_PANE_SCHEMA_NAME_LABEL", "スキーマ名:" }, 
		{ "ORM_DEFAULTS_PANE_UNIQUE_COLUMNS_GROUP_BOX", "一意の列" }, 

		// ORM general pane
		{ "ORM_GENERAL_PANE_DATABASE_GROUP_BOX", "データベース" },
		{ "ORM_GENERAL_PANE_DEFAULTS_GROUP_BOX", "デフォルト" },
		{ "ORM_GENERAL_PANE_DESCRIPTION_1", "このJPAマッピング・ディスクリプタの一般的な設定です。詳細は{0}を参照してください。" },
		{ "ORM_GENERAL_PANE_DESCRIPTION_2", "JPAマッピング・ディスクリプタ" },
		{ "ORM_GENERAL_PANE_DESCRIPTION_GROUP_BOX", "説明" },
		{ "ORM_GENERAL_PANE_MAPPED_CLASSES_GROUP_BOX", "マップされたクラス" },

		// embeddable classes pane
		{ "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_ADD_BUTTON", "埋込み可能クラスとしてのクラスの追加" },
		{ "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_DESCRIPTION_TITLE", "埋込み可能クラスの管理" }, 
		{ "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_DESCRIPTION", "所有するエンティティの固有の部分として格納されエンティティのアイデンティティを共有するインスタンスを持つ埋込み可能クラスを指定します。埋め込まれたオブジェクトの永続プロパティまたは永続フィールドは、それぞれエンティティのデータベース表にマップされます。" },
		{ "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_GOTO_BUTTON", "選択した埋込み可能クラスに移動" }, 
		{ "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_GROUP_BOX", "埋込み可能" }, 
		{ "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_REMOVE_BUTTON", "埋込み可能クラスの削除" }, 
		{ "ORM_MAPPED_CLASSES_PANE_EMBEDDABLE_CLASSES_TITLE", "埋込み可能クラスの管理" }, 

		// entity classes pane 
		{ "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_ADD_BUTTON", "エンティティとしてのクラスの追加" },
		{ "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_DESCRIPTION_TITLE", "エンティティ・クラスの管理" }, 
		{ "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_DESCRIPTION", "plain old Java object(POJO)クラスをエンティティとして指定し、JPAサービスで使用できるようにします。" },
		{ "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_GOTO_BUTTON", "選択したエンティティに移動" }, 
		{ "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_GROUP_BOX", "エンティティ" }, 
		{ "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_REMOVE_BUTTON", "エンティティの削除" },
		{ "ORM_MAPPED_CLASSES_PANE_ENTITY_CLASSES_TITLE", "エンティティ・クラスの管理" }, 

		// mapped superclasses pane
		{ "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_ADD_BUTTON", "マップされたスーパークラスとしてのクラスの追加" },
		{ "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_DESCRIPTION_TITLE", "マップされたスーパークラスの管理" }, 
		{ "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_DESCRIPTION", "継承先のエンティティに適用されるマッピング情報を持つクラスを指定します。マップされたスーパークラスに個別の表は定義されていません。" },
		{ "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_GOTO_BUTTON", "選択したマップされたスーパークラスに移動" }, 
		{ "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_GROUP_BOX", "マップされたスーパークラス" }, 
		{ "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_REMOVE_BUTTON", "マップされたスーパークラスの削除" }, 
		{ "ORM_MAPPED_CLASSES_PANE_MAPPED_SUPERCLASSES_TITLE", "マップされたスーパークラスの管理" },

		// node display string
		{ "ORM_NODE_DISPLAY_STRING_READ_ONLY", "{0} (読取り専用)" },
		
		// persistence unit defaults pane
		{ "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_CASCADE_RELATIONSHIPS_ON_PERSIST_CHECKBOX", "永続化時にリレーションシップをカスケード" }, 
		{ "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_CATALOG_NAME", "カタログ名:" }, 
		{ "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_DEFAULT_ACCESSING_RADIO_BUTTON", "デフォルト(フィールド・アクセス)" }, 
		{ "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_DESCRIPTION_1", "このマッピング・ディスクリプタを含む永続性ユニットおよび関連エンティティに適用される構成設定を指定します。永続性ユニットの下位レベルに値が存在する場合、デフォルト値は適用されません。詳細は{0}を参照してください。" },
		{ "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_DESCRIPTION_2", "永続性ユニットのデフォルト" }, 
		{ "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_ENTITY_LISTENERS_GROUPBOX", "エンティティ・リスナー" }, 
		{ "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_FIELD_ACCESSING_RADIO_BUTTON", "フィールド・アクセス" }, 
		{ "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_GROUP_BOX", "アクセス・タイプ" }, 
		{ "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_METHOD_ACCESSING_RADIO_BUTTON", "メソッド・アクセス" }, 
		{ "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_SCHEMA_NAME", "スキーマ名:" }, 
		{ "ORM_PERSISTENCE_UNIT_DEFAULTS_PANE_USE_MAPPING_DESCRIPTOR_DEFAULTS_ONLY_CHECKBOX", "マッピング・ディスクリプタのメタデータのみを使用" }, 

		// tabbed pane
		{ "ORM_TABBED_PANE_GENERAL_TAB", "一般" },
		{ "ORM_TABBED_PANE_GENERATORS_TAB", "ジェネレータ" },
		{ "ORM_TABBED_PANE_PERSISTENCE_UNIT_DEFAULTS_TAB", "永続性ユニットのデフォルト" },
		{ "ORM_TABBED_PANE_QUERIES_TAB", "問合せ" },
		
		};
		// A new array is built on every call; ListResourceBundle reads it the first time it needs
		// a key and answers later lookups from its own table.
		return contents;
	}
}
