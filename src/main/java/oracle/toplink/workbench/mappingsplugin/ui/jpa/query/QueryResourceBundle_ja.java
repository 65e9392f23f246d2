/*
 * Supplies the Japanese-language text for the JPA query editing panes: button captions, dialog
 * titles and descriptions, query hint names and values, and code-assist help for the JPQL keywords
 * DELETE FROM, SELECT, UPDATE and WHERE. The single method returns an array of key/value pairs.
 * The Java ResourceBundle machinery turns that array into a lookup table when the bundle is first
 * used. Under the standard naming convention, ResourceBundle.getBundle chooses a class whose name
 * ends in the _ja suffix for a Japanese locale. A key that is not found here is then looked up in
 * the parent bundle chosen by that same mechanism.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.query;

import java.util.ListResourceBundle;

/**
 * The class is final and holds no fields, so all of its content comes from getContents. Keys must
 * match the ones used by the bundles for the other locales exactly, because lookup is by exact
 * string. A key that is misspelled here quietly falls through to the parent bundle's text, or
 * fails with MissingResourceException if no bundle has it.
 */
public final class QueryResourceBundle_ja extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this when it builds its lookup table and then answers getString and
     * getObject from that table. Changes to the array therefore take effect only for bundles
     * loaded after the change. Each row must be a two-element pair: the String key first, then its
     * value. A null key or a null value makes the standard implementation fail while it builds the
     * table.
     */
    protected Object[][] getContents()
    {
        // Several values are built from adjacent literals joined with +; the compiler folds these
        // into one constant string, so each such entry is still a single value. The trailing
        // //$NON-NLS markers only tell Eclipse-style externalization tools not to flag these
        // literals, and they have no effect at run time. Values keep the HTML tags such as <b>,
        // <br> and <code>, the {0} placeholder and the literal BNF braces exactly as written.
        // Nothing here escapes or interprets them, so whatever later formats or displays a string
        // sees those characters unchanged. Two keys,
        // CLASS_NAME_CONTENT_ASSIST_ITEM_DEFAULT_PACKAGE and
        // QUERY_HINTS_PANE_HINTVALUES_PERSISTENCE_UNIT_DEFAULT, share the same text but remain
        // separate entries. Each can therefore be translated on its own.
        final Object[][] contents = new Object[][]
                { { "CLASS_NAME_CONTENT_ASSIST_ITEM_DEFAULT_PACKAGE", "デフォルト" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PANE_ADD_BUTTON", "新規の名前付きネイティブ問合せの作成" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION", "ネイティブ問合せの名前を指定してください。この問合せでは、基礎となる既知のデータベースに対してSQL問合せ言語を使用します。" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION_TITLE", "新規の名前付きネイティブ問合せの作成" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_LABEL", "名前(&N):" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PANE_ADD_QUERY_DIALOG_TITLE", "新規の名前付きネイティブ問合せ" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION", "名前付きネイティブ問合せの新しい名前を指定します。" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION_TITLE", "名前付きネイティブ問合せの名前の変更" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PANE_EDIT_QUERY_DIALOG_TITLE", "名前付きネイティブ問合せの編集" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PANE_GROUP_BOX", "名前付きネイティブ問合せ" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PANE_NO_NAME", "(名前の指定なし)" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PANE_REMOVE_BUTTON", "名前付きネイティブ問合せの削除" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PANE_RENAME_BUTTON", "選択した名前付きネイティブ問合せの名前の変更" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PROPERTY_PANE_QUERY_STRING_LABEL", "問合せ:" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PROPERTY_PANE_RESULT_CLASS_BROWSE_BUTTON", "結果クラスを選択するためのタイプを開く" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PROPERTY_PANE_RESULT_CLASS_DELETE_BUTTON", "結果クラスの削除" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_NATIVE_QUERY_PROPERTY_PANE_RESULT_CLASS_LABEL", "結果クラス:" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_QUERY_PANE_ADD_BUTTON", "新規の名前付き問合せの作成" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION", "問合せの名前を指定してください。この問合せではJPA問合せ言語が使用されるため、エンティティ・マネージャを介してアクセスでき、基礎となる任意のデータベースでの移植可能な実行に使用されます。" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_QUERY_PANE_ADD_QUERY_DIALOG_DESCRIPTION_TITLE", "新規の名前付き問合せの作成" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_QUERY_PANE_ADD_QUERY_DIALOG_LABEL", "名前(&N):" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_QUERY_PANE_ADD_QUERY_DIALOG_TITLE", "新規の名前付き問合せ" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION", "名前付き問合せの新しい名前を指定します。" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_QUERY_PANE_EDIT_QUERY_DIALOG_DESCRIPTION_TITLE", "名前付き問合せの名前の変更" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_QUERY_PANE_EDIT_QUERY_DIALOG_TITLE", "名前付き問合せの編集" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_QUERY_PANE_GROUP_BOX", "名前付き問合せ" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_QUERY_PANE_NO_NAME", "(名前の指定なし)" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_QUERY_PANE_REMOVE_BUTTON", "名前付き問合せの削除" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "NAMED_QUERY_PANE_RENAME_BUTTON", "選択した名前付き問合せの名前の変更" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERIES_PANE_DESCRIPTION_1", "{0}は、選択、更新または削除操作を実行するJPQLまたはネイティブSQLを介してエンティティに定義できます。問合せにベンダー・ヒントを指定して、さらに詳細な問合せ操作および実行をすることもできます。" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERIES_PANE_DESCRIPTION_2", "問合せ" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERIES_PANE_NAMED_NATIVE_QUERIES_GROUP_BOX", "名前付きネイティブ問合せ" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERIES_PANE_NAMED_QUERIES_GROUP_BOX", "名前付き問合せ" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERY_HINTS_PANE_ADD_BUTTON", "新規の問合せヒントの作成" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERY_HINTS_PANE_LABEL", "ヒント" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERY_HINTS_PANE_HINTVALUES_FALSE", "False" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERY_HINTS_PANE_HINTVALUES_PERSISTENCE_UNIT_DEFAULT", "デフォルト" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERY_HINTS_PANE_HINTVALUES_TRUE", "True" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERY_HINTS_PANE_NAME_COLUMN", "名前" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERY_HINTS_PANE_REMOVE_BUTTON", "問合せヒントの削除" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERY_HINTS_PANE_TOPLINKQUERYHINTS_BIND_PARAMETERS",  //$NON-NLS-1$
                          "パラメータのバインド" },    //$NON-NLS-1$
                  { "QUERY_HINTS_PANE_TOPLINKQUERYHINTS_CACHE_USAGE", "キャッシュの使用方法" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERY_HINTS_PANE_TOPLINKQUERYHINTS_PESSIMISTIC_LOCK",  //$NON-NLS-1$
                          "ペシミスティック・ロック" }, //$NON-NLS-1$
                  { "QUERY_HINTS_PANE_TOPLINKQUERYHINTS_REFRESH", "リフレッシュ" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERY_HINTS_PANE_VALUE_COLUMN", "値" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERY_PANE_LABEL", "問合せ:" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { "QUERY_PANE_NO_DEFAULT_PROPOSALS_TEXT", "デフォルトの提案はありません" }, //$NON-NLS-1$ //$NON-NLS-2$
                  { 
                    "IDENTIFIER_CODE_ASSIST_ITEM_JPQL_IDENTIFIER_DELETE_FROM", 
                    "問合せの<b>FROM</b>句は、識別変数を宣言することで問合せのドメインを定義します。" +                    "識別変数とは、問合せの<b>FROM</b>句で宣言された識別子です。問合せのドメインは" + //$NON-NLS-1$
                    "パス式で制約される場合があります。識別変数は、特定のエンティティ抽象スキーマ・" + //$NON-NLS-1$
                    "タイプのインスタンスを指定します。<b>FROM</b>句には、カンマ(,)で" +  //$NON-NLS-1$
                    "区切られた複数の識別変数宣言を含めることができます。<br><br>BNF: <code>from_clause ::= " + //$NON-NLS-1$
                    "FROM identification_variable_declaration " +                    "{, {identification_variable_declaration | collection_member_declaration}}" +                                       "*</code>" },     //$NON-NLS-1$ //$NON-NLS-2$
                  { 
                    "IDENTIFIER_CODE_ASSIST_ITEM_JPQL_IDENTIFIER_SELECT", 
                    "<b>SELECT</b>文は、エンティティからデータを問い合せます" +                    "<br><br>BNF: <code>select_statement ::= select_clause from_clause [where_clause] [groupby_clause] [having_clause] [orderby_clause]</code>" },     //$NON-NLS-1$ //$NON-NLS-2$
                  { 
                    "IDENTIFIER_CODE_ASSIST_ITEM_JPQL_IDENTIFIER_UPDATE",  
                    "バルク更新操作は、単一のエンティティ・クラスのエンティティ" +                             "(サブクラスを含む。ただし存在する場合)に適用されます。<b>UPDATE</b>句で指定できるエンティティの抽象スキーマ・" +                   "タイプは1つのみです。<br><br>BNF: <code>update_clause ::= UPDATE abstract_schema_name [[AS] identification_variable] " +  //$NON-NLS-1$
                          "SET update_item {, update_item}*</code>" }, //$NON-NLS-1$
                  { 
                    "IDENTIFIER_CODE_ASSIST_ITEM_JPQL_IDENTIFIER_WHERE", 
                    "問合せの<b>WHERE</b>句は、式を満たすオブジェクトまたは値の選択に使用される条件式で構成されます。" +                    "<b>WHERE</b>句は、SELECT文の結果あるいは更新操作または削除操作の範囲を" + //$NON-NLS-1$
                    "制限します。" +                    "<br><br>BNF: <code>where_clause ::= WHERE conditional_expression</code>" }    //$NON-NLS-1$
                };
        
        // A fresh array is built on every call, so the array handed back is not shared with any
        // earlier caller. Returning an empty array would leave every key to the parent bundle.
        return contents;
    }
}
