/*
 * Supplies the Japanese-language text for the workbench framework's user interface as a
 * ListResourceBundle that maps string keys to translated string values. The constructor builds the
 * whole key/value table once. getContents then hands that table to the ListResourceBundle
 * machinery, which reads it the first time a key is looked up or the keys are listed. Callers
 * normally reach this class through ResourceBundle.getBundle with a Japanese locale rather than by
 * constructing it. Any key not found in this table is then resolved through the parent bundle that
 * getBundle chains in, so a key added to the UI but not here still resolves from the parent
 * bundle.
 */
package oracle.toplink.workbench.framework.internal;

import java.util.ListResourceBundle;

/**
 * Declared final, so lookup behaves exactly as ListResourceBundle defines it, and the only
 * customization is the table returned from getContents. ResourceBundle.getBundle creates instances
 * by reflection through the public no-argument constructor, so that constructor must stay public
 * and must take no parameters, or the bundle cannot be loaded for the Japanese locale.
 */
public final class FrameworkResourceBundle_ja
    extends ListResourceBundle{

    // ********** members **********

    private Object[][] contents;


    // ********** constructors **********

    public FrameworkResourceBundle_ja() {
        // The table is filled here, before the instance is returned, so getContents never sees a
        // null field. A null table would make ListResourceBundle fail with a NullPointerException
        // while iterating rows on the first lookup. This is the only place initializeContents is
        // called, so the table is built once per instance.
        this.initializeContents();
    }


    // ********** initialization **********

    private void initializeContents() {
        // Each row is a two-element array: a String key followed by its value. A null key or value
        // makes ListResourceBundle throw NullPointerException when it loads the table. Values come
        // back exactly as written, so the spaces padding the OK, Yes and No button texts reach the
        // caller unchanged. The escaped quotes are ordinary characters in the stored text. Entries
        // with {0} are patterns. If formatted with java.text.MessageFormat, the placeholder takes
        // the first argument, and a doubled single quote prints as one apostrophe. For example,
        // ''{0}'' with the argument Employee becomes 'Employee'.
        this.contents = new Object[][] {
            {"ADD_REMOVE_CHECK_LIST_PANE_UNCHECK_ALL_BUTTON_TEXT", "すべてのアイテムの選択解除"},
            {"ADD_REMOVE_CHECK_LIST_PANE_CHECK_ALL_BUTTON_TEXT", "すべてのアイテムの選択"},
            {"CLASSPATH_PANE_ADD_CLASSPATH_ENTRY_DIALOG_TITLE", "エントリの追加"},
            {"CLASSPATH_PANE_ADD_ENTRY_BUTTON_TOOLTIP", "新規エントリの追加"},
            {"CLASSPATH_PANE_ARCHIVE_FILES_FILE_FILTER", "圧縮ファイル"},
            {"CLASSPATH_PANE_ADD_LIBRARY_BUTTON", "ライブラリの追加"},
            {"CLASSPATH_PANE_ADD_LIBRARY_DIALOG_TITLE", "ライブラリの追加"},
            {"CLASSPATH_PANE_MOVE_DOWN_BUTTON", "クラスパス・エントリを下に移動"},
            {"CLASSPATH_PANE_MOVE_UP_BUTTON", "クラスパス・エントリを上に移動"},
            {"CLASSPATH_PANE_NO_ENTRY", "(エントリが指定されていません)"},
            {"BOOLEAN_FALSE", "False"},
            {"BOOLEAN_TRUE", "True"},
            {"BROWSE_BUTTON", "参照..."},
            {"BROWSE_BUTTON_1", "参照(&B)..."},
            {"BROWSE_BUTTON_2", "参照(&R)..."},
            {"BROWSE_BUTTON_3", "参照(&O)..."},
            {"BROWSE_BUTTON_4", "参照(&W)..."},
            {"BROWSE_BUTTON_5", "参照(&S)..."},
            {"BROWSE_BUTTON_6", "参照(&E)..."},
            {"BROWSE_BUTTON_7", "参照(&.)..."},

            {"ADD_REMOVE_PANE_ADD_BUTTON", "新規アイテムの作成"},
            {"ADD_REMOVE_PANE_DOWN_BUTTON", "アイテムを下に移動"},
            {"ADD_REMOVE_PANE_GOTO_BUTTON", "構造ペインのアイテムの選択"},
            {"ADD_REMOVE_PANE_REMOVE_BUTTON", "アイテムの削除"},
            {"ADD_REMOVE_PANE_UP_BUTTON", "アイテムを上に移動"},

            {"COMBO_BOX_WITH_DEFAULT_PANE_DEFAULT", "{0}(デフォルト)"},

            {"DEFAULT_LIST_CHOOSER_DIALOG_TITLE", "アイテムの選択"},
            {"DEFAULT_LIST_CHOOSER_DIALOG_TEXT_LABEL", "アイテムの選択(? = 任意の1文字、* = 任意の文字列)(&S):"},
            {"DEFAULT_LIST_CHOOSER_DIALOG_LIST_LABEL", "一致するアイテム(&M):"},

            {"ERROR_PANE_MESSAGE", "コンテンツは、予期しない問題のために表示できません。"},
            {"ERROR_PANE_HIDE_DETAILS_BUTTON", "<< 詳細の非表示"},
            {"ERROR_PANE_SHOW_DETAILS_BUTTON", "詳細の表示 >>"},
            {"ERROR_PANE_TITLE", "エラー"},

            {"HTML_VIEWER_CONTEXT_MENU_COPY_LINK_MENU_ITEM", "リンクのコピー(&L)"},
            {"HTML_VIEWER_CONTEXT_MENU_OPEN_EXTERNAL_MENU_ITEM", "外部を開く(&E)"},
            {"HTML_VIEWER_CONTEXT_MENU_OPEN_MENU_ITEM", "開く(&O)"},

            {"ORACLE_HELP_ACTION_TEXT", "ヘルプ・トピック(&H)"},
            {"ORACLE_HELP_ACTION_TOOL_TIP", "このノードのヘルプ・トピックを表示します"},

            {"MULTIPLE_CLASS_CHOOSER_PANE_AVAILABLE_CLASSES_LABEL", "使用可能なクラス(&A):"},
            {"MULTIPLE_CLASS_CHOOSER_PANE_DESELECT_BUTTON_TOOLTIP", "選択したクラスのリストからの削除"},
            {"MULTIPLE_CLASS_CHOOSER_PANE_DESELECT_ALL_BUTTON_TOOLTIP", "すべてのクラスのリストからの削除"},
            {"MULTIPLE_CLASS_CHOOSER_PANE_PROJECT_AND_LIBRARIES_LABEL", "プロジェクトおよびライブラリ(&P):"},
            {"MULTIPLE_CLASS_CHOOSER_PANE_SELECT_ALL_BUTTON_TOOLTIP", "すべてのクラスのリストへの追加"},
            {"MULTIPLE_CLASS_CHOOSER_PANE_SELECT_BUTTON_TOOLTIP", "選択したクラスのリストへの追加"},
            {"MULTIPLE_CLASS_CHOOSER_PANE_SELECTED_CLASSES_LABEL", "選択したクラス(&S):"},
            {"MULTIPLE_CLASS_CHOOSER_PANE_DEFAULT_PACKAGE", "(デフォルト)"},

            {"MULTI_SELECTION_PSEUDO_NODE_PANE_DESCRIPTION_1", "構造ペインで選択されている{0}ノードをリスト表示します。"},
            {"MULTI_SELECTION_PSEUDO_NODE_PANE_DESCRIPTION_2", "TopLink"},
            {"MULTI_SELECTION_PSEUDO_NODE_PANE_GROUP_BOX", "選択されたノード"},
            {"MULTI_SELECTION_PSEUDO_NODE_TEXT", "複数の選択内容"},

            {"PROBLEMS_PROPERTY_DIALOG_CODE_LABEL", "コード(&C):"},
            {"PROBLEMS_PROPERTY_DIALOG_DESCRIPTION_LABEL", "説明(&D):"},
            {"PROBLEMS_PROPERTY_DIALOG_ERROR_DESCRIPTION", "問題に関連する情報を表示します。"},
            {"PROBLEMS_PROPERTY_DIALOG_ERROR_DESCRIPTION_TITLE", "問題のプロパティ"},
            {"PROBLEMS_PROPERTY_DIALOG_ERROR_TITLE", "問題のプロパティ"},
            {"PROBLEMS_PROPERTY_DIALOG_LOCATION_LABEL", "場所(&L):"},
            {"PROBLEMS_PROPERTY_DIALOG_SEVERITY_ERROR", "エラー"},
            {"PROBLEMS_PROPERTY_DIALOG_SEVERITY_LABEL", "重大度(&S):"},
            {"PROBLEMS_PROPERTY_DIALOG_SEVERITY_WARNING", "警告"},
            {"PROBLEMS_PROPERTY_DIALOG_WARNING_DESCRIPTION", "警告に関連する情報を表示します。"},
            {"PROBLEMS_PROPERTY_DIALOG_WARNING_DESCRIPTION_TITLE", "警告のプロパティ"},
            {"PROBLEMS_PROPERTY_DIALOG_WARNING_TITLE", "警告のプロパティ"},

            {"PROBLEM_REPORT_ACTION_TEXT", "問題レポート..."},
            {"PROBLEM_REPORT_ACTION_DIALOG_DESCRIPTION", "次の問題が''{0}''で報告されました。"},
            {"PROBLEM_REPORT_ACTION_DIALOG_TITLE", "TopLinkの問題レポート"},

            {"PROBLEMS_VIEW_CLOSE_ACTION_TEXT", "閉じる(&L)"},
            {"PROBLEMS_VIEW_COPY_ACTION_TEXT", "コピー(&C)"},
            {"PROBLEMS_VIEW_GOTO_ACTION_TEXT", "ソースに移動(&G)"},
            {"PROBLEMS_VIEW_PROPERTIES_ACTION_TEXT", "プロパティ(&P)..."},
            {"PROBLEMS_VIEW_QUICK_FIX_ACTION_TEXT", "クイック修正(&Q)"},
            {"PROBLEMS_VIEW_SELECT_ALL_ACTION_TEXT", "すべて選択(&A)"},
            {"PROBLEMS_VIEW_HELP_ACTION_TEXT", "ヘルプ(&H)"},

            {"QUICK_FIX_DIALOG_DESCRIPTION", "問題の修正に最も適したクイック修正を選択します。"},
            {"QUICK_FIX_DIALOG_DESCRIPTION_TITLE", "クイック修正"},
            {"QUICK_FIX_DIALOG_TITLE", "クイック修正"},

            {"QUICK_FIX_PANE_DESCRIPTION_LABEL", "問題の説明(&P):"},
            {"QUICK_FIX_PANE_QUICK_FIX_DESCRIPTION_LABEL", "修正の説明(&D):"},
            {"QUICK_FIX_PANE_QUICK_FIX_DESCRIPTION_NOTHING_SELECTED", "(クイック修正の選択なし)"},
            {"QUICK_FIX_PANE_QUICK_FIXES_LABEL", "修正(&F)"},

            {"TABBED_PROPERTIES_PAGE_COMPONENT_WRAPPER_LABEL", "ペインの初期化中..."},

            {"TRI_STATE_BOOLEAN_CELL_RENDERER_ADAPTER_UNDEFINED", "未定義"},
            {"TRI_STATE_BOOLEAN_CELL_RENDERER_ADAPTER_TRUE", "True"},
            {"TRI_STATE_BOOLEAN_CELL_RENDERER_ADAPTER_FALSE", "False"},

            {"VALIDATION_EMPTY_INVALID_EMPTY", "値を指定する必要があります。"},
             
            {"COMMENT_LABEL", "説明"},
            {"MISSING_DEFAULT_HELP_SET", "デフォルトのヘルプセット・ファイルがクラスパスで見つからなかったか、無効です: \"{0}\"。ヘルプは使用できません。"},
            {"LOCAL_FILE_PREFERENCE_EMPTY", "ローカルのヘルプセット・ファイルが指定されていません。ヘルプではデフォルトのヘルプセット・ファイルが使用されます。\"プリファレンス\"でヘルプ設定を確認してください。"},
            {"LOCAL_FILE_PREFERENCE_INVALID", "ローカルのヘルプセット・ファイルが無効です: \"{0}\"。ヘルプではデフォルトのヘルプセット・ファイルが使用されます。\"プリファレンス\"でヘルプ設定を確認してください。"},
            {"INVALID_DEFAULT_HELP_SET","デフォルトのヘルプセット・ファイルが無効です: \"{0}\"。ヘルプは使用できません。"},
            {"LOCAL_FAILED", "ローカルのヘルプセット・ファイルのロードに失敗しました。ヘルプは使用できますが、デフォルトのヘルプセット・ファイルが使用されます。{0} \"プリファレンス\"でヘルプ設定を確認してください。"},
            {"HELP_INITIALIZATION_ERROR", "ヘルプを初期化できません。\"プリファレンス\"でヘルプ設定を確認し、選択したヘルプの格納場所が使用可能であることを確認してください。{0}ヘルプ・システムの使用は継続できません。"},
            {"LOCALIZED_FILE_NOT_FOUND", "システム・ロケールのローカライズされたヘルプJARが見つからなかったため、デフォルトで英語に設定されます"},

            {"VALIDATION_EXCEPTION", "モデル: ''{0}''の検証中に例外が発生しました"},
            
            {"DIALOG.OK_BUTTON_TEXT", "     OK     "},
            {"DIALOG.CANCEL_BUTTON_TEXT", "取消"},
            {"ABSTRACT_DIALOG_HELP_BUTTON_TEXT", "  ヘルプ(&H)  "},

            {"TEXT_AREA_DIALOG.COPY_BUTTON_TEXT", "コピー(&C)"},

            {"NEW_NAME_DIALOG.EMPTY_VALUE", "値を指定する必要があります。"},
            {"NEW_NAME_DIALOG.ORIGINAL_VALUE", "これは元の値なので、別の値を使用してください。"},
            {"NEW_NAME_DIALOG.DUPLICATE_VALUE", "値はすでに使用されています。"},
            {"NEW_NAME_DIALOG.ILLEGAL_VALUE", "値が許可されません。"},

            {"CLASS_CHOOSER_BROWSE_BUTTON", "参照(&B)..."},

            {"CLASS_CHOOSER_DIALOG.TITLE", "クラスの選択"},
            {"CLASS_CHOOSER_DIALOG.TEXT_FIELD_LABEL", "クラスの選択(? = 任意の1文字、* = 任意の文字列)(&C):"},
            {"CLASS_CHOOSER_DIALOG.CLASS_LIST_BOX_LABEL", "一致するクラス(&M):"},
            {"CLASS_CHOOSER_DIALOG.PACKAGE_LIST_BOX_LABEL", "パッケージ(&P):"},

            {"selectClasses.title", "クラスの選択"},

            {"PROBLEMS_LABEL", "問題(&P)"},
            {"PROBLEMS_MISSING_MESSAGE", "<問題のメッセージが欠落>"},
            {"PROBLEM_CODE", "コード"},
            {"PROBLEM_MESSAGE", "メッセージ"},
            {"PROBLEM_NODE", "ノード"},
            {"ACCESSIBLE_NODE", "{0}"},

            {"HELP_POPUP", "ヘルプ(&H)"},

            {"MULTIPLE_LIST_CHOOSER_PANE_AVAILABLE_ITEMS_LABEL", "使用可能なアイテム(&A):"},
            {"MULTIPLE_LIST_CHOOSER_PANE_ADD_ALL_SELECTED_ITEMS_BUTTON_TOOLIP", "すべてのアイテムを使用可能なリストから選択されたリストへ移動します"},
            {"MULTIPLE_LIST_CHOOSER_PANE_ADD_ALL_DESELECTED_ITEMS_BUTTON_TOOLIP", "すべてのアイテムを選択されたリストから使用可能なリストへ移動します"},
            {"MULTIPLE_LIST_CHOOSER_PANE_ADD_DESELECTED_ITEMS_BUTTON_TOOLIP", "選択されたアイテムを選択されたリストから使用可能なリストに追加します"},
            {"MULTIPLE_LIST_CHOOSER_PANE_ADD_SELECTED_ITEMS_BUTTON_TOOLIP", "選択されたアイテムを使用可能なリストから選択されたリストに追加します"},
            {"MULTIPLE_LIST_CHOOSER_PANE_SELECTED_ITEMS_LABEL", "選択されたアイテム(&S):"},

            {"OptionPane.okButtonText", "      OK      "},
            {"OptionPane.yesButtonText", "      はい(&Y)      "},
            {"OptionPane.noButtonText", "      いいえ(&N)      "},
            {"AVAILABLE_ITEMS_LIST_BOX_LABEL", "使用可能なアイテム:"},
            {"SELECTED_ITEMS_LIST_BOX_LABEL", "選択されたアイテム:"},
            {"ADD_SELECTED_ITEMS_BUTTON.toolTipText", "選択されたアイテムの追加"},
            {"REMOVE_SELECTED_ITEMS_BUTTON.toolTipText", "選択されたアイテムの削除"},
            
            {"FILECHOOSER_MAKE_RELATIVE_CHECKBOX", "{0}から相対的にする(&M)"},
            {"ADD_BUTTON", "追加..."},
            {"REMOVE_BUTTON", "削除"},
            {"RENAME_BUTTON", "名前の変更(&N)"},
            
            {"ACCESSIBLE_CHECKLIST_CHECKBOX_CHECKED", "チェックボックスを選択"},
            {"ACCESSIBLE_CHECKLIST_CHECKBOX_NOT_CHECKED", "チェックボックスを選択解除"},
            
            {"DONT_SHOW_THIS_AGAIN_CHECK_BOX", "このレスポンスを保存し、今後は確認しない(&R)"},

            {"NONE_SELECTED", "<選択なし>"},
        };
    }


    // ********** ListResourceBundle implementation **********

	@Override
	public Object[][] getContents() {
		// Returns the same array held in the field, not a copy. ListResourceBundle calls this
		// once, on the first lookup, and copies the rows into its own map in order. Later lookups
		// read that map and do not call this method again. If a key appeared in two rows, the
		// later row's value would win. A row whose first element is not a String would cause a
		// ClassCastException during that first load, so every key in the table must be a String
		// literal.
		return this.contents;
	}
}
