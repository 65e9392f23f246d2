/*
 * Supplies the Japanese display text for the same seven keys as the English bundle. The standard
 * ResourceBundle lookup selects it for a Japanese locale by its _ja suffix.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common;

import java.util.ListResourceBundle;

/**
 * The Japanese <code>ResourceBundle</code> containing all the strings
 * displayed by the JPA Entity plug-in.
 */
public final class JPAEntityCommonResourceBundle_ja
	extends ListResourceBundle {

	@Override
	@SuppressWarnings("nls")
	protected Object[][] getContents() {
		// Rows reuse the same key constants as the base bundle. A key left out here is looked up
		// in the English base bundle instead.
		Object[][] contents = {
			{ JPAEntityCommonMessages.AccessTypePane_Default_RadioButton,           "デフォルト(フィールド)" },
			{ JPAEntityCommonMessages.AccessTypePane_Field_RadioButton,             "フィールド" },
			{ JPAEntityCommonMessages.AccessTypePane_GroupBox,                      "アクセス・タイプ" },
			{ JPAEntityCommonMessages.AccessTypePane_Property_RadioButton,          "プロパティ" },

			{ JPAEntityCommonMessages.DeclaringORMConfigurationPane_Label,          "JPAマッピングの宣言:" },

			{ JPAEntityCommonMessages.DescriptionPane_Description_GroupBox,         "説明" },

			{ JPAEntityCommonMessages.MetadataCompletePane_MetadataComplete_CheckBox, "メタデータ完了(注釈を無視)" },
		};

		return contents;
	}
}
