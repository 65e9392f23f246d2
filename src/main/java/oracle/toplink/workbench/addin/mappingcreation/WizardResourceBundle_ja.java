/*
 * Supplies the Japanese-language texts for the mapping-creation wizard: progress messages for
 * project, descriptor, source and offline-database steps, error and abort notices, and comment
 * text for generated Java source. Callers look each text up by its string key through the standard
 * ResourceBundle machinery, which uses this class for Japanese locales because of its _ja suffix
 * and falls back to less specific bundles for keys it lacks.
 */
package oracle.toplink.workbench.addin.mappingcreation;

import java.util.ListResourceBundle;

/**
 * Declared final, and holds no fields or state, so the key/value table returned below is its whole
 * behaviour.
 */
public final class WizardResourceBundle_ja extends ListResourceBundle
{
    /**
     * ListResourceBundle builds its key lookup from this array, so each inner pair must hold a
     * non-null String key and a non-null value, or that lookup fails with a NullPointerException.
     */
    @Override
    public Object[][] getContents()
    {
        // Placeholders such as {0} and {1} are MessageFormat-style argument slots. For example, in
        // CLASS_COMMENT_FOR_CODE_GEN_NO_ZERO_ARG_CONSTRUCTOR the single {0} appears four times, so
        // one argument is repeated at each spot. The last few values already contain Java comment
        // delimiters and escaped quotes around {0}, so they can be placed into source text as they
        // stand.
        Object[][] contents = new Object[][] {
            { "mwProject.creationStart", "TopLinkマッピング・プロジェクトの作成中...", },
            { "mwProject.creationFinish", "TopLinkマッピング・プロジェクトの作成が完了しました...", },
            { "mwProject.found", "既存のTopLinkマッピング・プロジェクトを取得しました...", },
            { "mwProject.settingDb", "アクティブなデータベース接続をTopLinkマッピング・プロジェクトに割り当てます。", },
            { "pojo.generationStart", "Javaオブジェクトの生成を開始します...", },
            { "pojo.generationFinish", "Javaオブジェクトの生成が完了しました。", },
            { "pojo.descriptorGenStart", "マップされたディスクリプタの生成中...", },
            { "pojo.descriptorGenFinish", "ディスクリプタの生成が完了しました...", },
            { "pojo.sourceGenStart", "ディスクリプタのソースの生成中...", },
            { "pojo.sourceGenFinish", "ソースの生成が完了しました...", },
            { "pojo.addUIElementsStart", "現在のプロジェクトにJavaオブジェクトを追加中...", },
            { "pojo.addUIElementsFinish", "Javaオブジェクトの追加が終了しました...", },
            { "pojo.projectNotValid", "プロジェクトが有効なプロジェクト・タイプではありません。生成を中止しています...", },
            { "progressBar.title", "EJB生成 - 進行中", },
            { "pojo.generationAbort", "Javaオブジェクトの生成が中止されました。", },
            { "pojo.tableNotFound", "オフライン・データベース・オブジェクトの作成で問題が発生しました: {0}が見つかりませんでした。", },
            { "pojo.descriptorExists", "ディスクリプタ{0}の生成中に問題が発生しました:ディスクリプタはすでに存在します。", },
            { "pojo.createOfflineDBAbort", "オフライン・データベース・インポートが取り消されました。Javaオブジェクト生成を中止します。", },
            { "RELATIONSHIP_CREATION_FAILURE", "関連{0}の作成に失敗しました。表または参照{1}が見つからないことが原因である可能性があります。この関連を作成せずに続行します。", },
            { "ejb.oneToOneMappingNotGenerated", "既存のEJBにTopLinkマッピングを生成することはできません。1:1マッピング{0}<->{1}が生成されません。デプロイする前にこれらのフィールドを手動でマップしてください。", },
            { "ejb.createOfflineDBAbort", "オフライン・データベース・インポートが取り消されました。CMP生成を中止します。", },
            { "pojo.createOfflineDBStart", "オフライン・データベース・オブジェクトの作成中...", },
            { "pojo.createOfflineDBFinish", "オフライン・データベース・オブジェクトの作成が終了しました...", },
            { "pojo.createOfflineDBProblem", "オフライン・データベース・オブジェクトの作成で問題が発生しました。", },
            { "ejb.generationStart", "EJBディスクリプタの生成を開始します...", },
            { "ejb.generationFinish", "EJBディスクリプタの生成が完了しました。", },
            { "ejb.mappingStart", "EJBディスクリプタのマップ中...", },
            { "ejb.mappingFinish", "ディスクリプタのマップが完了しました。", },
            { "debug.pojo.generationStart", "TopLink Javaオブジェクトの生成を開始します...", },
            { "debug.pojo.generationFinish", "TopLink Javaオブジェクトの生成が完了しました。", },
            { "debug.pojo.offlineDbStart", "TopLinkによりオフライン・データベースの同期化が開始されています...", },
            { "debug.pojo.offlineDbFinish", "TopLinkのオフライン・データベースの同期化が完了しました。", },
            { "debug.mwProject.creationStart", "TopLinkマッピング・プロジェクトの作成中...", },
            { "debug.mwProject.creationFinish", "TopLinkマッピング・プロジェクトの作成が完了しました。", },
            { "CLASS_COMMENT_FOR_CODE_GEN", "{0} - {1}によって生成されました。", },
            { "CLASS_COMMENT_FOR_CODE_GEN_NO_ZERO_ARG_CONSTRUCTOR", "このクラスにはゼロ引数のコンストラクタがありません。{0}このソース・コード生成メカニズムでは、{0}ゼロ引数のコンストラクタを使用してインスタンス変数を初期化します。{0}このクラスをTopLinkで使用するには、{0}インスタンス変数が正しく初期化されるようにしてください。", },
            { "EMPTY_METHOD_BODY_COMMENT", "// メソッド本体をここに記述。", },
            { "CODE_GEN_COMMENT_FOR_ONE_TO_ONE_MAPPING_THAT_CONTROLS_WRITING_OF_PRIMARY_KEY", "/* インスタンス変数\"{0}\"は、主キーの書込みを制御する1対1マッピングとしてマップされています。このオブジェクトをコミットする前に値を指定する必要があります。*/", },
            { "CODE_GEN_COMMENT_FOR_AGGREGATE_MAPPING_THAT_DOES_NOT_ALLOW_NULL", "/* インスタンス変数\"{0}\"は、nullが許可されない集約マッピングとしてマップされています。ここで初期化する必要があります。*/", },
            { "CODE_GEN_COMMENT_FOR_AGGREGATE_MAPPING_THAT_DOES_NOT_ALLOW_NULL_IMPLEMENTATION_CLASS_NOT_DETERMINED", "/* 実装クラスを判別できませんでした。*/", },
            { "CODE_GEN_COMMENT_FOR_COLLECTION_IMPLEMENTATION_CLASS_NOT_DETERMINED", "/* インスタンス変数\"{0}\"では、コンテナ・タイプ\"{1}\"が使用されます。このタイプに対する実装クラスを判別できませんでした。*/", },
        };
        // A new array is built on every call, so callers cannot change the table held by another
        // caller.
        return contents;
    }
}
