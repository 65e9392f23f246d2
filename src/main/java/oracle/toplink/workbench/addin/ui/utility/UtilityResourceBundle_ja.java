/*
 * Supplies Japanese display text for the utility UI keys through the standard ListResourceBundle
 * lookup, which reads the key and value pairs returned by getContents.
 */
package oracle.toplink.workbench.addin.ui.utility;

import java.util.ListResourceBundle;

/**
 * Japanese version of the utility bundle.
 */
public final class UtilityResourceBundle_ja extends ListResourceBundle {

    /**
     * Initializes a <code>UtilityResourceBundle_ja</code>.
     */
    public UtilityResourceBundle_ja() {
        super();
    }

	public Object[][] getContents() {
		// Returns the static table itself, not a copy, and ListResourceBundle builds its key
		// lookup from it on first use.
		return CONTENTS;
	}

	/**
	 * Each row pairs a key with its text, and the renderer entry keeps three numbered placeholders
	 * for callers to fill.
	 */
	private static final Object[][] CONTENTS = {
		{ "BROWSE_CLASS_COMMAND_ERROR_MESSAGE", "予期しないエラーが発生しました。"},
		{ "PROGRESS_MONITOR_HANDLER_COMMAND_CANCELLED_MESSAGE", "操作は取り消されました..."},
		{ "PROGRESS_MONITOR_HANDLER_TITLE", "進行状況" },
		{ "TOPLINK_MAP_CHOOSER_PANE_LABEL", "TopLinkマップ(&T):"},
		{ "TOPLINK_MAP_CHOOSER_PANE_RENDERER", "{0} - {1} - {2}" },
		{ "TOPLINK_MAP_CREATION_PANE_NEW_BUTTON", "新規TopLinkマップの作成" },
		{ "SOURCE_PATH_PANE_NEW_BUTTON_TOOLTIP", "ソースパスの作成または追加" },
		{ "SOURCE_PATH_PANE_FILE_CHOOSER_TITLE", "ディレクトリの選択" },
		{ "SOURCE_PATH_PANE_SOURCE_PATH_LABEL", "ソースパス(&S):" },
	};

}
