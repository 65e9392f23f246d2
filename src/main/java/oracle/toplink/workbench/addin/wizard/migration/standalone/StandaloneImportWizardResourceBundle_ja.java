/*
 * Japanese ListResourceBundle for the standalone Workbench project import wizard, supplying its
 * page titles, descriptions, field labels, file-filter descriptions and error messages. Lookups go
 * by key, so each key here should match a key used by the wizard's panes. For example, the project
 * location pane reads WORKBENCH_PROJECT_LOCATION_LABEL and
 * WORKBENCH_PROJECT_LOCATION_PANE_FILE_FILTER.
 */
package oracle.toplink.workbench.addin.wizard.migration.standalone;

import java.util.ListResourceBundle;

public final class StandaloneImportWizardResourceBundle_ja extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		// Each row is a key/value pair, and the order of the rows has no effect on lookup.
		// ListResourceBundle throws NullPointerException when it loads a null key or value, so no
		// entry may be null. A key missing here falls back to the parent bundle, if one exists.
		Object[][] contents = {
			{ "OFFLINE_DATABASE_SELECTION_PANE_DESCRIPTION", "表を生成するオフライン・データベースを選択してください。" },
			{ "OFFLINE_DATABASE_SELECTION_PANE_OVERWRITE_EXISTING_TABLES_CHECKBOX", "既存表の上書き(&E)" },
		
			{ "OFFLINE_DATABASE_SELECTION_PANE_TITLE", "オフライン・データベース詳細" },
			{ "SOURCE_AND_TARGET_PANE_DESCRIPTION", "インポートするOracle TopLink Workbenchプロジェクトと、インポート先のJDeveloperプロジェクトを選択してください。" },
			{ "SOURCE_AND_TARGET_PANE_FROM_BORDER_LABEL", "自" },
			{ "SOURCE_AND_TARGET_PANE_TITLE", "ソースとターゲット" },
			{ "SOURCE_AND_TARGET_PANE_TO_BORDER_LABEL", "至" },
			{ "WORKBENCH_IMPORT_WIZARD_DESCRIPTION", "TopLink Workbenchプロジェクトのインポート・ウィザードを起動し、Oracle TopLink WorkbenchプロジェクトをJDeveloperに移行します。"},
			{ "WORKBENCH_IMPORT_WIZARD_GALLERY_DISPLAY_STRING", "TopLink Workbenchプロジェクト"},
			{ "WORKBENCH_IMPORT_WIZARD_TITLE", "TopLink Workbenchプロジェクトのインポート"},
			{ "STANDALONE_IMPORT_CLASSPATH_PANE_ARCHIVE_FILE_FILTER", "アーカイブ・ファイル(すべてのタイプ)" },
			{ "STANDALONE_IMPORT_CLASSPATH_PANE_DESCRIPTION", "Oracle Toplink Workbenchプロジェクトで必要な追加クラスとソース・パス・リソースを選択してください。" },
			{ "STANDALONE_IMPORT_CLASSPATH_PANE_INPUT_PATHS_LABEL", "入力パス(&I):" },
			{ "STANDALONE_IMPORT_CLASSPATH_PANE_TITLE", "入力パス" },
			{ "WORKBENCH_PROJECT_LOCATION_LABEL", "Workbenchプロジェクトの場所(&W):" },
			{ "WORKBENCH_PROJECT_LOCATION_PANE_FILE_FILTER", "TopLink Workbenchプロジェクト(*.mwp)" },
			{ "WORKBENCH_PROJECT_LOCATION_PANE_NEW_MAP_NAME_LABEL", "新規マップ名(&M):" }, 
			{ "WORKBENCH_PROJECT_LOCATION_PANE_RENAME_PROJECT_LABEL", "受信マップの名前変更(&I)" },		
			{ "ERROR_OFFLINE_DB_GENERATION_FAILED", "プロジェクトのインポート中にエラー発生: オフライン・データベースの生成に失敗しました。" },
			{ "ERROR_PROJECT_READ_FAILED", "スタンドアロン・プロジェクトを読み取れませんでした。スタンドアロン・プロジェクトを調べて、そのプロジェクトが正しいことと、必要なリソースがすべて指定されていることを確認してください。"},			
			{ "ERROR_PROJECT_SAVE_FAILED", "プロジェクトのインポート中にエラー発生: プロジェクトを保存できませんでした。" },			
			{ "ERROR_PROJECT_WRITE_FAILED", "プロジェクトのインポート中にエラー発生: 移行したTopLinkファイルを上書きできませんでした。" }			
		};
		// A new array is built on each call. ListResourceBundle calls this once, when it first
		// loads its lookup table.
		return contents;
	}
}
