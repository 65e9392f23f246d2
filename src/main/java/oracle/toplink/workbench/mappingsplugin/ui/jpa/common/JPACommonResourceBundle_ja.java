/*
 * Supplies Japanese text for the labels, buttons, dialog titles and descriptions of panes that
 * edit entity listeners, sequence and table generators, join columns and unique constraints, each
 * looked up by a fixed upper-case key. ResourceBundle.getBundle picks this class for a Japanese
 * locale because of the _ja suffix on the base name. Any key not found here is searched for in the
 * parent bundles of the locale chain. The class holds no state beyond what ListResourceBundle
 * caches from getContents.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.common;

import java.util.ListResourceBundle;

/**
 * Declared final so no subclass can change the key set; the implicit public no-argument
 * constructor is the one ResourceBundle.getBundle needs to create the class reflectively.
 */
public final class JPACommonResourceBundle_ja extends ListResourceBundle{

	/**
	 * ListResourceBundle calls this once, on the first lookup, and copies each key-value pair into
	 * its own map. A null key or value there raises NullPointerException, and if a key appeared
	 * twice the later pair would replace the earlier one.
	 */
	@Override
	protected Object[][] getContents() {
		// Each inner array is a pair of key then value. Placeholders such as {0} are left as they
		// are here and are filled in only if a caller passes the text through a formatter. Under
		// java.text.MessageFormat, the doubled quotes around {0} in GENERATORS_PANE_DESCRIPTION_1
		// print as single quotes while the argument is still substituted.
		Object[][] contents = new Object[][]{
			{"ENTITY_LISTENERS_PANE_ADD_BUTTON", "エンティティ・リスナーの追加"},		
			{"ENTITY_LISTENERS_PANE_DESCRIPTION", "コールバック・メソッドには任意の名前を使用でき、voidが戻されます。コールバック・メソッドがエンティティで定義される場合、パラメータは不要です。エンティティ・リスナー・クラスで定義される場合、エンティティ・クラス、スーパークラス(<code>Object</code>を含む)またはエンティティによって実装されたインタフェースとして、エンティティ・タイプと互換性のあるタイプの定義済パラメータが1つ必要です。"},
			{"ENTITY_LISTENERS_PANE_GOTO_BUTTON", "選択したエンティティ・リスナーに移動"},		
			{"ENTITY_LISTENERS_PANE_PERSIST_EVENTS_LABEL", "イベントの永続化"},		
			{"ENTITY_LISTENERS_PANE_POST_LABEL", "後:"},		
			{"ENTITY_LISTENERS_PANE_POST_LOAD_LABEL", "ロード後:"},		
			{"ENTITY_LISTENERS_PANE_PRE_LABEL", "前:"},		
			{"ENTITY_LISTENERS_PANE_REMOVE_BUTTON", "エンティティ・リスナーの削除"},		
			{"ENTITY_LISTENERS_PANE_REMOVE_EVENTS_LABEL", "イベントの削除"},		
			{"ENTITY_LISTENERS_PANE_UPDATE_EVENTS_LABEL", "イベントの更新"},		
			{"GENERATORS_PANE_DESCRIPTION_1", "データベース順序または表を使用して識別子を生成するジェネレータを定義します。詳細は''{0}''を参照してください。"},		
			{"GENERATORS_PANE_DESCRIPTION_2", "ジェネレータ"},		
			{"GENERATORS_PANE_SEQUENCE_GROUP_BOX", "シーケンス"},		
			{"GENERATORS_PANE_TABLE_GROUP_BOX", "表"},		
			{"GENERATORS_TABLE_PROPERTIES_PAGE_RENAME_BUTTON", "名前の変更..."},		
			{"JOIN_COLUMNS_PANE_ADD_COLUMN_PAIR_DIALOG_LABEL", "列(&C):"},		
			{"JOIN_COLUMNS_PANE_SOURCE_COLUMN_COLUMN", "ソース列"},		
			{"JOIN_COLUMNS_PANE_TARGET_COLUMN_COLUMN", "ターゲット列"},		
			{"SEQUENCE_GENERATOR_PANE_ADD_BUTTON", "新規シーケンス・ジェネレータの作成"},		
			{"SEQUENCE_GENERATOR_PANE_EDIT_SEQUENCE_GENERATOR_DIALOG_LABEL", "名前(&N):"},
			{"SEQUENCE_GENERATOR_PANE_EDIT_SEQUENCE_GENERATOR_DIALOG_DESCRIPTION", "シーケンス・ジェネレータに新しい名前を指定します。"},
			{"SEQUENCE_GENERATOR_PANE_EDIT_SEQUENCE_GENERATOR_DIALOG_DESCRIPTION_TITLE", "シーケンス・ジェネレータの名前の変更"},
			{"SEQUENCE_GENERATOR_PANE_EDIT_SEQUENCE_GENERATOR_DIALOG_TITLE", "シーケンス・ジェネレータの編集"},
			{"SEQUENCE_GENERATOR_PANE_NEW_NAME_DIALOG_DESCRITION", "シーケンス・ジェネレータの名前を指定します。シーケンス・ジェネレータにより主キー・ジェネレータが定義され、これをジェネレータ要素の指定時に名前で参照できます。"},
			{"SEQUENCE_GENERATOR_PANE_NEW_NAME_DIALOG_DESCRITION_TITLE", "新規シーケンス・ジェネレータの作成"},
			{"SEQUENCE_GENERATOR_PANE_NEW_NAME_DIALOG_LABEL", "名前(&N):"},
			{"SEQUENCE_GENERATOR_PANE_NEW_NAME_DIALOG_TITLE", "新規シーケンス・ジェネレータ"},		
			{"SEQUENCE_GENERATOR_PANE_NO_NAME", "(名前の指定なし)"},
			{"SEQUENCE_GENERATOR_PANE_REMOVE_BUTTON", "シーケンス・ジェネレータの削除"},		
			{"SEQUENCE_GENERATOR_PANE_RENAME_BUTTON", "選択したシーケンス・ジェネレータの名前の変更"},		
			{"SEQUENCE_GENERATOR_PROPERTY_PANE_ALLOCATION_SIZE_LABEL", "割当サイズ:"},		
			{"SEQUENCE_GENERATOR_PROPERTY_PANE_RENAME_BUTTON", "名前の変更..."},		
			{"SEQUENCE_GENERATOR_PROPERTY_PANE_SEQUENCE_NAME_LABEL", "シーケンス:"},		
			{"SEQUENCE_GENERATOR_PROPERTY_PANE_VALUE_LABEL", "初期値:"},		
			{"TABLE_GENERATOR_PANE_ADD_BUTTON", "新規表ジェネレータの作成"},		
			{"TABLE_GENERATOR_PANE_EDIT_TABLE_GENERATOR_DIALOG_LABEL", "名前(&N):"},		
			{"TABLE_GENERATOR_PANE_EDIT_TABLE_GENERATOR_DIALOG_DESCRIPTION", "表ジェネレータに新しい名前を指定します。"},		
			{"TABLE_GENERATOR_PANE_EDIT_TABLE_GENERATOR_DIALOG_DESCRIPTION_TITLE", "表ジェネレータの名前の変更"},		
			{"TABLE_GENERATOR_PANE_EDIT_TABLE_GENERATOR_DIALOG_TITLE", "表ジェネレータの編集"},		
			{"TABLE_GENERATOR_PANE_NEW_NAME_DIALOG_DESCRIPTION", "新しい表ジェネレータの名前を指定します。表ジェネレータにより主キー・ジェネレータが定義され、これをジェネレータ要素の指定時に名前で参照できます。"},		
			{"TABLE_GENERATOR_PANE_NEW_NAME_DIALOG_DESCRIPTION_TITLE", "新規表ジェネレータの作成"},		
			{"TABLE_GENERATOR_PANE_NEW_NAME_DIALOG_LABEL", "名前(&N):"},		
			{"TABLE_GENERATOR_PANE_NEW_NAME_DIALOG_TITLE", "新規表ジェネレータ"},		
			{"TABLE_GENERATOR_PANE_NO_NAME", "(名前の指定なし)"},		
			{"TABLE_GENERATOR_PANE_REMOVE_BUTTON", "表ジェネレータの削除"},		
			{"TABLE_GENERATOR_PANE_RENAME_BUTTON", "選択した表ジェネレータの名前の変更"},		
			{"TABLE_GENERATOR_PROPERTY_PANE_ALLOCATION_SIZE_LABEL", "割当サイズ:"},		
			{"TABLE_GENERATOR_PROPERTY_PANE_INITIAL_VALUE_LABEL", "初期値:"},		
			{"TABLE_GENERATOR_PROPERTY_PANE_PRIMARY_KEY_COLUMN_LABEL", "列:"},		
			{"TABLE_GENERATOR_PROPERTY_PANE_PRIMARY_KEY_COLUMN_VALUE_LABEL", "列値:"},		
			{"TABLE_GENERATOR_PROPERTY_PANE_PRIMARY_KEY_GROUP_BOX", "主キー"},		
			{"TABLE_GENERATOR_PROPERTY_PANE_PRIMARY_KEY_VALUE_COLUMN_LABEL", "値列:"},		
			{"TABLE_GENERATOR_PROPERTY_PANE_TABLE_LABEL", "表:"},		
			{"UNIQUE_CONSTRAINT_PANE_ADD_UNIQUE_CONSTRAINT_DESCRIPTION", "一意制約のある列を選択します。"},
			{"UNIQUE_CONSTRAINT_PANE_ADD_UNIQUE_CONSTRAINT_DESCRIPTION_TITLE", "新規一意制約の作成"},
			{"UNIQUE_CONSTRAINT_PANE_ADD_UNIQUE_CONSTRAINT_LABEL", "列(&C):"},
			{"UNIQUE_CONSTRAINT_PANE_ADD_UNIQUE_CONSTRAINT_TITLE", "新規一意制約"},
			{"UNIQUE_CONSTRAINT_PANE_GROUP_BOX", "一意制約"},
			{"UNIQUE_CONSTRAINT_NODE_TEXT", "一意制約{0}"}
		};
		// Returning the local array directly is enough, because the bundle copies its pairs into a
		// map rather than keeping this array, and a fresh array is built on every call anyway.
		return contents;
	}
}
