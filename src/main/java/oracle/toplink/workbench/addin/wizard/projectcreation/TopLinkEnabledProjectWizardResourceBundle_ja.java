/*
 * Supplies Japanese text for the same keys. ResourceBundle picks this class for Japanese locales
 * and falls back to the base bundle for any key missing here. Rows must keep the same keys and the
 * "{0}" placeholders. The labels put the mnemonic letter in parentheses after the text, as in
 * (&L).
 */
package oracle.toplink.workbench.addin.wizard.projectcreation;

import java.util.ListResourceBundle;

/**
 * The strings localized for the TopLink-enabled project creation wizard.
 */
@SuppressWarnings("nls")
public final class TopLinkEnabledProjectWizardResourceBundle_ja extends ListResourceBundle {


	// ********** java.util.ListResourceBundle implementation **********

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	@Override
	public Object[][] getContents() {
		// The shared static array is returned directly on every call.
		return CONTENTS;
	}


	// ********** strings **********

	/**
	 * Cache the localized strings.
	 */
	private static final Object[][] CONTENTS = new Object[][] {

		// TopLinkEnabledProjectWizard
		{ TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_Description, "新規TopLink対応プロジェクトを作成するために使用します。プロジェクトの場所、TopLinkマップを選択し、データソースを指定する必要があります。" },
		{ TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_DescriptionTitle, "新規TopLink対応プロジェクトの作成" },

		// TopLinkEnabledProjectWizard
		{ TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_Gallery_Description, "空のTopLinkプロジェクトを作成します。{0}{0}このオプションを有効にするには、アプリケーション・ナビゲータでアプリケーション・ワークスペースを選択する必要があります。" },
		{ TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_Gallery_DisplayString, "TopLinkプロジェクト" },
		{ TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_Title, "新規TopLink対応プロジェクト" },

		// TopLinkEnabledProjectWizardPane
		{ TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizardPane_ProjectLocation_Label, "プロジェクトの場所(&L):" },
		{ TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizardPane_ProjectName_Label, "プロジェクト名(&R):" },
	};
}
