/*
 * Supplies the Japanese text for the same keys. Standard ResourceBundle lookup selects this class
 * for the ja locale because of the _ja suffix on the base bundle's name.
 */
package oracle.toplink.workbench.addin.wizard.descriptorcreation;

import java.util.ListResourceBundle;

public final class DescriptorCreationWizardResourceBundle_ja extends ListResourceBundle
{
	// ********** overrides **********
	public Object[][] getContents()
	{
		// Returns the shared static table, as the base bundle does.
		return CONTENTS;
	}

	// ********** static fields **********
    
	private static final Object[][] CONTENTS = new Object[][] {
		{DescriptorCreationWizardMessages.DescriptorCreationWizard_Description, 
				"TopLinkディスクリプタが作成されるクラスを選択します。"},
		{DescriptorCreationWizardMessages.DescriptorCreationWizard_DescriptionTitle, 
				"新規TopLinkディスクリプタの作成"},
		{DescriptorCreationWizardMessages.DescriptorCreationWizard_Gallery_Description, 
				"「新規TopLinkディスクリプタの作成」ダイアログを開き、新規のTopLinkディスクリプタをJavaクラスから作成します。{0}"
  			+"{0}"
  			+"このオプションを有効にするには、アプリケーション・ナビゲータでプロジェクトまたはTopLinkマップを選択する必要があります。"},
		{DescriptorCreationWizardMessages.DescriptorCreationWizard_Gallery_DisplayString, 
				"TopLinkディスクリプタ"},
		{DescriptorCreationWizardMessages.DescriptorCreationWizard_Title, 
				"新規TopLinkディスクリプタ"},
		{DescriptorCreationWizardMessages.DescriptorSelectionWizardPane_Title, 
				"TopLinkディスクリプタの作成"},
		{"GENERATE_TOPLINK_DESCRIPTORS_COMMAND_DESCRIPTOR_CREATION_EXCEPTION", 
				"インタフェースからXMLまたはEISディスクリプタを作成することは許可されていません。{0}  タイプ{1}のディスクリプタは作成されません。"},
		{"GENERATE_TOPLINK_DESCRIPTORS_COMMAND_NAME", 
				"TopLinkディスクリプタの作成中"},
		{"GENERATE_TOPLINK_DESCRIPTORS_COMMAND_TASK_NAME", 
				"TopLinkディスクリプタの作成中..."},
	};
}
