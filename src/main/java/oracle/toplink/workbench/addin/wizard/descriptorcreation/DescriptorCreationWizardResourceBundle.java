/*
 * Supplies the base, English text for the wizard as a ListResourceBundle. Each row pairs a key,
 * either from DescriptorCreationWizardMessages or written as a literal, with its text.
 */
package oracle.toplink.workbench.addin.wizard.descriptorcreation;

import java.util.ListResourceBundle;

public final class DescriptorCreationWizardResourceBundle extends ListResourceBundle 
{

	// ********** overrides **********
    public Object[][] getContents() 
    {
        // Returns the shared static table itself, which ListResourceBundle reads to build its key
        // lookup.
        return CONTENTS;
    }

    // ********** static fields **********
    
    private static final Object[][] CONTENTS = new Object[][] {
        {DescriptorCreationWizardMessages.DescriptorCreationWizard_Description, "Select the classes for which TopLink descriptors will be created."},
        {DescriptorCreationWizardMessages.DescriptorCreationWizard_DescriptionTitle, "Create New TopLink Descriptors"},
        {DescriptorCreationWizardMessages.DescriptorCreationWizard_Gallery_Description, 
  "Opens the Create New TopLink Descriptors dialog, with which you create " +
  "new TopLink descriptors from Java classes.{0}{0}To enable this option, you " +
  "must select a project or TopLink map in the Application Navigator."},
		{DescriptorCreationWizardMessages.DescriptorCreationWizard_Gallery_DisplayString, "TopLink Descriptors"},
        {DescriptorCreationWizardMessages.DescriptorCreationWizard_Title, "New TopLink Descriptors"},
        {DescriptorCreationWizardMessages.DescriptorSelectionWizardPane_Title, "Create TopLink Descriptors"},
        {"GENERATE_TOPLINK_DESCRIPTORS_COMMAND_DESCRIPTOR_CREATION_EXCEPTION", "Creating an XML or EIS descriptor from an interface is not allowed.{0}  Descriptor for type {1} will not be created."},
        {"GENERATE_TOPLINK_DESCRIPTORS_COMMAND_NAME", "Creating TopLink Descriptors"},
        {"GENERATE_TOPLINK_DESCRIPTORS_COMMAND_TASK_NAME", "Creating TopLink Descriptors..."},
    };
}
