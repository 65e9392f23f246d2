/*
 * Holds the Japanese versions of the automap UI strings, which ResourceBundle selects for Japanese
 * locales.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.util.ListResourceBundle;

/**
 * Japanese ResourceBundle used for the automap feature.
 */
@SuppressWarnings("nls")
public final class AutomapResourceBundle_ja extends ListResourceBundle
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object[][] getContents() {
		// Keys must match the English bundle exactly, or lookups for that key return the English
		// text instead.
		Object[][] contents = {
			{ "ABSTRACT_VIEW_EXPAND_ALL_ACTION_TOOLTIP",             "すべてのノードを開く" },
			{ "ABSTRACT_VIEW_COLLAPSE_ALL_ACTION_TOOLTIP",           "すべてのノードを閉じる" },
			{ "ABSTRACT_VIEW_SMART_EXPAND_ACTION_TOOLTIP",           "マップされていないノードのみ開く" },

			{ "AUTOMAP_WIZARD_COMMAND_ERROR",                         "自動マップ操作中に予期しない問題が発生しました。" },
			{ "AUTOMAP_WIZARD_COMMAND_NAME",                          "デスクリプタの自動マップ中..." },
			{ "AUTOMAP_WIZARD_TITLE",                                 "自動マップ・ウィザード" },
			{ "AUTOMAP_WIZARD_PANE_COMMAND_NAME",                     "自動マップ" },
			{ "AUTOMAP_WIZARD_PANE_COMMAND_ERROR",                    "自動マップ中に内部エラーが発生しました。フィードバック・マネージャを参照して問題をOracleに報告してください。" },

			{ "MAP_AS_TREE_CELL_MAP_AS_CHOOSER", "マップ(&M):" },

			{ "REFERENCE_DESCRIPTOR_TREE_CELL_REFERENCE_DESCRIPTOR_LABEL", "参照デスクリプタ(&R):" },
		};
		return contents;
	}
}
