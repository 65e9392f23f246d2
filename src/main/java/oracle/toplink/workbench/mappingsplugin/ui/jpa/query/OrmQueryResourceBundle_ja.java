/*
 * Supplies the Japanese texts for the named query, named native query, queries pane, query string
 * and query hints keys, such as the button tooltip keys NamedQueryPane asks for. getContents fills
 * a fixed-size array with key and text rows.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import java.util.ListResourceBundle;

/**
 * Silences warnings about the many non-externalized string literals below.
 */
@SuppressWarnings("nls")
public final class OrmQueryResourceBundle_ja extends ListResourceBundle {

	// ********** constructors/initialization **********

	public OrmQueryResourceBundle_ja() {
		super();
	}

	// ********** overrides **********

	@Override
	protected Object[][] getContents() {
		// Must equal the number of rows filled below, which is 33 now. A 34th row without raising
		// it throws ArrayIndexOutOfBoundsException at index 33, and a larger value leaves null
		// rows at the end of the array.
		final int JPA_COMPLETE_LIST_SIZE = 33;
		Object[][] contents = new Object[JPA_COMPLETE_LIST_SIZE][];
		// Starts at -1 because each row pre-increments it, so the first row lands at index 0 and
		// the 33rd at index 32.
		int i = -1;

		// **************** JPA resources *****************

		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_ADD_BUTTON", "新規の名前付きネイティブ問合せの作成"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION", "ネイティブ問合せの名前を指定してください。この問合せでは、基礎となる既知のデータベースに対してSQL問合せ言語を使用します。"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION_TITLE", "新規の名前付きネイティブ問合せの作成"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_LABEL", "名前(&N):"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_TITLE", "新規の名前付きネイティブ問合せ"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_GROUP_BOX", "名前付きネイティブ問合せ"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_REMOVE_BUTTON", "選択した名前付きネイティブ問合せの削除"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PANE_RENAME_BUTTON", "選択した名前付きネイティブ問合せの名前の変更"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PROPERTY_PANE_QUERY_STRING_LABEL", "問合せ:"};
		contents[++i] = new Object[] {"NAMED_NATIVE_QUERY_PROPERTY_PANE_RESULT_CLASS_LABEL", "結果クラス:"};

		contents[++i] = new Object[] {"NAMED_QUERY_PANE_ADD_BUTTON", "新規の名前付き問合せの作成"};
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION", "問合せの名前を指定してください。この問合せではJPA問合せ言語が使用されるため、エンティティ・マネージャを介してアクセスでき、基礎となる任意のデータベースでの移植可能な実行に使用されます。"};
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION_TITLE", "新規の名前付き問合せの作成"};
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_ADD_QUERY_DIALOG_LABEL", "名前(&N):"};
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_ADD_QUERY_DIALOG_TITLE", "新規の名前付き問合せ"};
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_GROUP_BOX", "名前付き問合せ"};
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_REMOVE_BUTTON", "選択した名前付き問合せの削除"};
		contents[++i] = new Object[] {"NAMED_QUERY_PANE_RENAME_BUTTON", "選択した名前付き問合せの名前の変更"};

		// The {0} marks a spot for an argument that the caller substitutes into the description.
		contents[++i] = new Object[] {"QUERIES_PANE_DESCRIPTION_1", "関連付けられた永続性ユニットで使用するためにこのマッピング・ディスクリプタに定義されたJPQLおよびネイティブ問合せです。詳細は{0}を参照してください。"};
		contents[++i] = new Object[] {"QUERIES_PANE_DESCRIPTION_2", "問合せ"};
		contents[++i] = new Object[] {"QUERIES_PANE_NAMED_NATIVE_QUERIES_GROUP_BOX", "名前付きネイティブ問合せ"};
		contents[++i] = new Object[] {"QUERIES_PANE_NAMED_QUERIES_GROUP_BOX", "名前付き問合せ"};

		contents[++i] = new Object[] {"QUERY_STRING_PANE_LABEL", "問合せ:"};

		contents[++i] = new Object[] {"QUERY_HINTS_PANE_LABEL", "ヒント"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_NAME_COLUMN", "名前"};
		// The True and False values are kept as the English words rather than translated.
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_HINTVALUES_FALSE", "False"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_HINTVALUES_PERSISTENCE_UNIT_DEFAULT", "デフォルト"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_HINTVALUES_TRUE", "True"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_TOPLINKQUERYHINTS_BIND_PARAMETERS", "パラメータのバインド"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_TOPLINKQUERYHINTS_CACHE_USAGE", "キャッシュの使用方法"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_TOPLINKQUERYHINTS_PESSIMISTIC_LOCK", "ペシミスティック・ロック"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_TOPLINKQUERYHINTS_REFRESH", "リフレッシュ"};
		contents[++i] = new Object[] {"QUERY_HINTS_PANE_VALUE_COLUMN", "値"};

		return contents;
	}
}
