/*
 * Supplies Japanese text for the JAXB wizard screens under the same keys as the base bundle.
 * ResourceBundle.getBundle picks this class for a Japanese locale by its "_ja" suffix and sets the
 * base bundle as its parent. A key present here overrides the English value, while a key this
 * table lacks falls back to it.
 */
package oracle.toplink.workbench.addin.wizard.jaxb;

import java.util.ListResourceBundle;

/**
 * The Japanese resource bundle for the JAXB wizards.
 */
public final class JaxbWizardResourceBundle_ja extends ListResourceBundle {

    /**
     * As with the base bundle, ListResourceBundle reads this array into its lookup map. Keys must
     * match the base bundle's spelling exactly, since a misspelt key adds a new entry instead of
     * overriding, and the English text is shown for the intended key.
     */
    @Override
    public Object[][] getContents() {
        // Japanese labels append the marked letter in parentheses. For example, "スキーマ・ファイル(&F):"
        // carries the F that "Schema &File:" marks in the base bundle, so both locales use the
        // same key letter. The "{0}{0}" placeholders and <p> tags appear here as in the base text,
        // so formatting and display handle both languages alike. Untranslated values, such as the
        // provider names with their package patterns, are repeated verbatim so this table does not
        // rely on the parent for them.
        Object[][] contents = {

            {"ABSTRACT_JAXB_CONTENT_CREATION_PANE_FILE_CHOOSER_TITLE", "ファイルの選択"},
            {"FROM_PANE_GROUP_BOX", "自"},
            {"FROM_PANE_JAXB_CUSTOMIZATION_FILE_BROWSE_BUTTON_TOOLTIP", "ファイルシステムを参照してJAXBカスタマイズ・ファイルを選択"},
            {"FROM_PANE_JAXB_CUSTOMIZATION_FILE_LABEL", "JAXBカスタマイズ・ファイル(オプション)(&J):"},
            {"FROM_PANE_SCHEMA_FILE_BROWSE_BUTTON_TOOLTIP", "ファイルシステムを参照してXMLスキーマ・ファイルを選択"},
            {"FROM_PANE_SCHEMA_FILE_LABEL", "スキーマ・ファイル(&F):"},
            {"FROM_PANE_XML_FILE_FILTER", "カスタマイズ・ファイル(*.xml)"},
            {"FROM_PANE_XSD_FILE_FILTER", "XMLスキーマ・ファイル(*.xsd)"},
            {"JAXB10_MAP_CREATION_WIZARD_DESCRIPTION", "XMLスキーマからJAXB 1.0オブジェクト・モデルを生成します。O/X TopLinkマップがマッピング情報とともに生成されます。"},
            {"JAXB10_MAP_CREATION_WIZARD_DESCRIPTION_TITLE", "XMLスキーマからのJAXB 1.0コンテンツ・モデル"},
            {"JAXB10_MAP_CREATION_WIZARD_GALLERY_DESCRIPTION", "「XMLスキーマからのJAXB 1.0コンテンツ・モデル」ダイアログを開き、JAXBオブジェクト・モデル(必要な注釈を含む)をXMLスキーマから生成します。{0}{0}このオプションを有効にするには、アプリケーション・ナビゲータでプロジェクトを選択する必要があります。 "},
            {"JAXB10_MAP_CREATION_WIZARD_GALLERY_DISPLAY_STRING", "XMLスキーマからのJAXB 1.0コンテンツ・モデル"},
            {"JAXB10_MAP_CREATION_WIZARD_TITLE", "XMLスキーマからのJAXB 1.0コンテンツ・モデル"},
            {"JAXB20_MODEL_CREATION_WIZARD_DESCRIPTION", "JAXB 2.0オブジェク・モデル(必要な注釈を含む)をXMLスキーマから生成するために使用します。"},
            {"JAXB20_MODEL_CREATION_WIZARD_DESCRIPTION_TITLE", "XMLスキーマからのJAXB 2.0コンテンツ・モデル"},
            {"JAXB20_MODEL_CREATION_WIZARD_GALLERY_DESCRIPTION", "「XMLスキーマからのJAXB 2.0コンテンツ・モデル」ダイアログを開き、JAXBオブジェクト・モデル(必要な注釈を含む)をOracle JAXBコンパイラを使用してXMLスキーマから生成します。{0}{0}このオプションを有効にするには、アプリケーション・ナビゲータでプロジェクトを選択する必要があります。"},
            {"JAXB20_MODEL_CREATION_WIZARD_GALLERY_DISPLAY_STRING", "XMLスキーマからのJAXB 2.0コンテンツ・モデル"},
            {"JAXB20_MODEL_CREATION_WIZARD_TITLE", "XMLスキーマからのJAXB 2.0コンテンツ・モデル"},
            {"JAXB_20_SCHEMA_GENERATION_PANE_OUTPUT_SOURCE_DIRECTORY_LABEL", "出力スキーマ・ディレクトリ(&O):"},
            {"JAXB20_SCHEMA_GENERATION_WIZARD_DESCRIPTION_TITLE", "コンテンツ・モデルからのJAXB 2.0 XMLスキーマ"},
            {"JAXB20_SCHEMA_GENERATION_WIZARD_DESCRIPTION", "JAXB 2.0 XMLスキーマを作成する基になる一連のJAXB 2.0注釈付きクラスを選択します。"},
            {"JAXB20_SCHEMA_GENERATION_WIZARD_GALLERY_DESCRIPTION", "コンテンツ・モデルからのJAXB 2.0 XMLスキーマ・ダイアログを開き、一連の既存のJAXB 2.0注釈付きクラスからJAXB 2.0 XMLスキーマを生成します。{0}{0}このオプションを有効にするには、アプリケーション・ナビゲータでプロジェクトを選択する必要があります。"},
            {"JAXB20_SCHEMA_GENERATION_WIZARD_GALLERY_DISPLAY_STRING", "コンテンツ・モデルからのJAXB 2.0 XMLスキーマ"},
            {"JAXB20_SCHEMA_GENERATION_WIZARD_TITLE", "コンテンツ・モデルからのJAXB 2.0 XMLスキーマ"},
            {"JAXB_EXCEPTION_HANDLER_ERROR_MESSAGE", "XMLスキーマは接続がタイムアウトしたため取得できませんでした。次の原因が考えられます。<p><p>1. プロキシ構成が設定されていないか、正しく構成されていない。<p>2. 指定された場所が無効である。"},
            {"JAXB_EXCEPTION_HANDLER_ERROR_TITLE", "接続がタイムアウトになりました"},
            {"JAXB_PROVIDER_PANE_JAXB_PROVIDER_ECLIPSELINK", "EclipseLink (org.eclipse.persistence.*)"},
            {"JAXB_PROVIDER_PANE_JAXB_PROVIDER_LABEL", "JAXBプロバイダ(&A):"},
            {"JAXB_PROVIDER_PANE_JAXB_PROVIDER_TOPLINK", "TopLink (oracle.toplink.*)"},
            {"TO_PANE_10_GROUP_BOX", "至"},
            {"TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_IMPLEMENTATION_CLASSES_BROWSE_BUTTON_TOOLTIP", "パッケージを参照して、生成された実装クラスを配置するパッケージを選択"},
            {"TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_IMPLEMENTATION_CLASSES_LABEL", "生成された実装クラスのパッケージ名(&N):"},
            {"TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_INTERFACES_BROWSE_BUTTON_LABEL", "パッケージを参照して、生成されたインタフェースを配置するパッケージを選択"},
            {"TO_PANE_10_PACKAGE_NAME_FOR_GENERATED_INTERFACES_LABEL", "生成されたインタフェースのパッケージ名(&P):"},
            {"TO_PANE_20_GROUP_BOX", "至"},
            {"TO_PANE_20_PACKAGE_NAME_FOR_GENERATED_CLASSES_BROWSE_BUTTON_TOOLTIP", "パッケージを参照して、生成されたクラスを配置するパッケージを選択"},
            {"TO_PANE_20_PACKAGE_NAME_FOR_GENERATED_CLASSES_LABEL", "生成されたクラスのパッケージ名(&P):"}};

        // The rows follow the base bundle's key order one for one. Lookup goes by key, so
        // reordering them would not change which text is shown.
        return contents;
    }
}
