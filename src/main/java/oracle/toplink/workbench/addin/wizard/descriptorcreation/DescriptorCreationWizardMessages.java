/*
 * Holds the resource keys shared by the wizard, its selection pane and both resource bundles, so
 * code and translations look up the same strings.
 */
package oracle.toplink.workbench.addin.wizard.descriptorcreation;

/**
 * Package-private, so only this package uses these constants. Each value must appear as a key in
 * every bundle of the family.
 */
interface DescriptorCreationWizardMessages
{
	String DescriptorCreationWizard_Description = "DESCRIPTOR_CREATION_WIZARD_DESCRIPTION";
	String DescriptorCreationWizard_DescriptionTitle = "DESCRIPTOR_CREATION_WIZARD_DESCRIPTION_TITLE";
	String DescriptorCreationWizard_Gallery_Description = "DESCRIPTOR_CREATION_WIZARD_GALLERY_DESCRIPTION";
	String DescriptorCreationWizard_Gallery_DisplayString = "DESCRIPTOR_CREATION_WIZARD_GALLERY_DISPLAY_STRING";
	String DescriptorCreationWizard_Title = "DESCRIPTOR_CREATION_WIZARD_TITLE";
	String DescriptorSelectionWizardPane_Title = "DESCRIPTOR_SELECTION_WIZARD_PANE_TITLE";
}
