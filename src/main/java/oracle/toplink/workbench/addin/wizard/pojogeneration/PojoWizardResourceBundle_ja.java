/*
 * Supplies the Japanese text for the same wizard keys, under the _ja suffix that
 * ResourceBundle.getBundle matches for a Japanese locale; the suffix-free base class is this
 * bundle's parent. It lists the same keys in the same order as the English bundle, so no lookup
 * falls back today. A key added to PojoWizardMessages needs a row here too, or Japanese users see
 * the English text. Mnemonics appear as a Latin letter in parentheses after the Japanese text,
 * since that text has no letter for the ampersand to precede.
 */
package oracle.toplink.workbench.addin.wizard.pojogeneration;

import java.util.ListResourceBundle;

/**
 * Localized strings for wizard that generates POJOs based on tables.
 */
public final class PojoWizardResourceBundle_ja extends ListResourceBundle {

    /**
     * Creates a <code>PojoWizardResourceBundle_ja</code>.
     */
    public PojoWizardResourceBundle_ja() {
        // As with the English bundle, getBundle needs this public no-argument constructor to
        // create the class reflectively.
        super();
    }

    /**
     * Public override of the protected superclass method. Each call returns a new array, and the
     * superclass reads it once to build its lookup table.
     */
    @Override
    public Object[][] getContents() {
        // The mnemonic letters match those of the English rows, so access keys stay the same
        // across locales; for example, (&D) on the offline database matches "Offline &Database".
        // The single and multiple summary descriptions share one text here, so the caller's choice
        // between them makes no visible difference in Japanese. The first row keeps both {0}
        // placeholders, so the same formatting argument fits both languages.
        return new Object[][] {
            {PojoWizardMessages.PojoCreationFromTablesWizard_Description, "表からのJavaオブジェクトの作成ウィザードを起動し、データベース表からJavaオブジェクトおよびTopLinkマッピングを作成します。{0}{0}このオプションを有効にするには、アプリケーション・ナビゲータでプロジェクトを選択する必要があります。"},
            {PojoWizardMessages.PojoCreationFromTablesWizard_Gallery_DisplayString, "表からのJavaオブジェクト"},
            {PojoWizardMessages.PojoCreationFromTablesWizard_Title, "表からのJavaオブジェクトの作成"},
            {PojoWizardMessages.PojoConnectionWizardPane_Title, "オブジェクト関連TopLinkマップの選択"},
            {PojoWizardMessages.PojoDbObjectSourcePane_Description, "POJOの生成元となる接続を選択してください。TopLinkマップに関連付けられたオンライン・データベースおよびオフライン・データベースから選択できます。"},
            {PojoWizardMessages.PojoDbObjectSourcePane_ConnectionDetails, "接続の詳細"},
            {PojoWizardMessages.PojoDbObjectSourcePane_OfflineDbSource_RadioButton, "オフライン・データベース(&D)"},
            {PojoWizardMessages.PojoDbObjectSourcePane_OnlineDbSource_RadioButton, "オンライン・データベース(&O)"},
            {PojoWizardMessages.PojoDbObjectSourcePane_Title, "データベース・オブジェクト・ソースの選択"},
            {PojoWizardMessages.PojoDefaultPackageWizardPane_BrowseButton_ToolTip, "パッケージ・ブラウザを表示し、パッケージ名を選択してください"},
            {PojoWizardMessages.PojoDefaultPackageWizardPane_Description, "生成されたPOJOを配置するデフォルトのパッケージを指定してください。"},
            {PojoWizardMessages.PojoDefaultPackageWizardPane_PackageName_Label, "パッケージ名(&P):"},
            {PojoWizardMessages.PojoDefaultPackageWizardPane_Title, "デフォルト・パッケージの指定"},
            {PojoWizardMessages.PojoTableImportWizardPane_Title, "データベース表の選択"},
            {PojoWizardMessages.PojoObjectDetailsWizardPane_ClassName_Column, "クラス名"},
            {PojoWizardMessages.PojoObjectDetailsWizardPane_GenerateAccessingMethods_CheckBox, "アクセサ・メソッドの生成(&G)"},
            {PojoWizardMessages.PojoObjectDetailsWizardPane_ObjectDetails_Label, "表名とクラス名のアソシエーション(&T):"},
            {PojoWizardMessages.PojoObjectDetailsWizardPane_TableName_Column, "表名"},
            {PojoWizardMessages.PojoObjectDetailsWizardPane_Title, "オブジェクトの詳細の指定"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_AvailableItems_Label, "使用可能なリレーションシップ(&P):"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_CommandOnEntry_Name, "可能なリレーションシップの計算中..."},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_CommandOnEntry_Error, "リレーションシップの計算中に予期しないエラーが発生しました。"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_Description, "表の外部キーに基づき、一部のリレーションシップ・マッピングを生成できます。下で該当するリレーションシップを選択し、マッピング・ボタンを使用してそれらのタイプを指定してください。"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_Deselect_ToolTip, "選択されたリレーションシップの削除"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_DeselectAll_ToolTip, "すべてのリレーションシップの削除"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_GenerateBidirectionalRelationships_CheckBox, "双方向リレーションシップの生成(&G)"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_Select_ToolTip, "1対1でマップ"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_SelectedItems_Label, "選択されたリレーションシップ(&S):"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_SelectAll_ToolTip, "1対多でマップ"},
            {PojoWizardMessages.PojoRelationshipSelectionWizardPane_Title, "生成するリレーションシップの指定"},
            {PojoWizardMessages.PojoSummaryWizardPane_DescriptionTitle, "表からのJavaオブジェクト・ウィザードが完了しました。"},
            {PojoWizardMessages.PojoSummaryWizardPane_Multiple_Description, "次のJavaオブジェクトを作成するには、「終了」をクリックします:"},
            {PojoWizardMessages.PojoSummaryWizardPane_Single_Description, "次のJavaオブジェクトを作成するには、「終了」をクリックします:"},
            {PojoWizardMessages.PojoSummaryWizardPane_Title, "サマリー"},
        };
    }
}
