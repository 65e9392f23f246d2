/*
 * Supplies the Japanese text for the TopLink object-map creation wizard: titles and descriptions
 * for the plain and EJB 2 CMP variants, their gallery entries, and the labels of the location
 * pane's data-source, persistence-provider, platform and map-name controls. ListResourceBundle
 * calls getContents when it first needs a value and serves later lookups from what it loaded, so
 * this array is the whole key set for this locale.
 */
package oracle.toplink.workbench.addin.wizard.mapcreation;

import java.util.ListResourceBundle;

/**
 * Keys absent here resolve through the standard parent-bundle chain for the same base name, if
 * such a bundle exists.
 */
public final class TopLinkMapWizardResourceBundle_ja extends ListResourceBundle
{
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
	public Object[][] getContents()
	{
		// Each row is a key/value pair, and both must be non-null or loading the bundle fails. The
		// two gallery descriptions use the {0} placeholder twice, so a caller formatting them
		// passes one argument that appears in both places.
		final Object[][] contents = new Object[][]
        {
			{ "TOPLINK_CMP_MAP_WIZARD_DESCRIPTION", "このTopLinkマップは、エンティティBeanと標準Javaクラスをデータソース(データベースまたはEISリソースのいずれか)にマップするために使用できます。" },
			{ "TOPLINK_CMP_MAP_WIZARD_DESCRIPTION_TITLE", "新規TopLinkオブジェクト・マップ(EJB 2 CMP)の作成" },
			{ "TOPLINK_CMP_MAP_WIZARD_GALLERY_DESCRIPTION", "オブジェクト・リレーショナル・マップの作成ダイアログを開き、選択したプロジェクトのEJB 2、CMP対応TopLinkマップを作成します。このTopLinkマップを使用して、エンティティBeanまたは標準Javaクラスをデータソース(データベースまたはEISリソースのどちらか)にマップできます。{0}{0}このオプションを有効にするには、アプリケーション・ナビゲータでプロジェクトを選択する必要があります。1つのプロジェクトに可能なEJB 2.0 TopLinkマップは1つのみです。" },
			{ "TOPLINK_CMP_MAP_WIZARD_GALLERY_DISPLAY_STRING", "TopLinkオブジェクト・マップ(EJB 2 CMP)" },
			{ "TOPLINK_CMP_MAP_WIZARD_TITLE", "EJB 2 CMPオブジェクト・マップの作成" },
			{ "TOPLINK_MAP_LOCATION_WIZARD_PANE_DATABASE_RADIO_BUTTON", "データベース(&D)" },
			{ "TOPLINK_MAP_LOCATION_WIZARD_PANE_DATASOURCE_GROUP_BOX", "データソース" },
			{ "TOPLINK_MAP_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_LABEL", "永続性プロバイダ(&R):" },
			{ "TOPLINK_MAP_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_TEXT_ECLIPSELINK", "EclipseLink (org.eclipse.persistence.*)" },
			{ "TOPLINK_MAP_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_TEXT_ORACLE_TOPLINK", "TopLink (oracle.toplink.*)" },
			{ "TOPLINK_MAP_LOCATION_WIZARD_PANE_EIS_PLATFORM_LABEL", "プラットフォーム(&P):" },
			{ "TOPLINK_MAP_LOCATION_WIZARD_PANE_EIS_RADIO_BUTTON", "EIS(&E)" },
			{ "TOPLINK_MAP_LOCATION_WIZARD_PANE_TOPLINK_MAP_NAME_LABEL", "TopLinkマップ名(&T):" },
			{ "TOPLINK_MAP_LOCATION_WIZARD_PANE_XML_RADIO_BUTTON", "XML(&X)" },
			{ "TOPLINK_MAP_WIZARD_DESCRIPTION", "このTopLinkオブジェクト・マップは、Javaクラスをデータソース(データベース、EISリソースまたはXMLスキーマのいずれか)にマップするために使用できます。" },
			{ "TOPLINK_MAP_WIZARD_DESCRIPTION_RELATIONAL", "このTopLinkオブジェクト・マップは、Javaクラスをデータベースにマップするために使用できます。" },
			{ "TOPLINK_MAP_WIZARD_DESCRIPTION_TITLE", "新規TopLinkオブジェクト・マップの作成" },
			{ "TOPLINK_MAP_WIZARD_GALLERY_DESCRIPTION", "「新規TopLinkオブジェクト・マップの作成」ダイアログを開き、選択したプロジェクトの新規のTopLinkマップを作成します。このTopLinkマップを使用してJavaクラスをデータソース(データベース、EISリソース、XMLスキーマのいずれか)にマップします。{0}{0}このオプションを有効にするには、アプリケーション・ナビゲータでプロジェクトを選択する必要があります。1つのプロジェクトにいくつでもTopLinkマップを持つことができます。" },
			{ "TOPLINK_MAP_WIZARD_GALLERY_DISPLAY_STRING", "TopLinkオブジェクト・マップ" },
			{ "TOPLINK_MAP_WIZARD_TITLE", "新規TopLinkオブジェクト・マップ" }
        };
		
		return contents;
	}
}
