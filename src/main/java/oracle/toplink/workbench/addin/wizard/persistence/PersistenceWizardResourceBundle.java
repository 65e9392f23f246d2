/*
 * Supplies the English display text for the wizard message keys; each row pairs a key constant
 * with its text. The two gallery descriptions contain the placeholder {0} twice, which the code
 * that formats them fills in.
 */
package oracle.toplink.workbench.addin.wizard.persistence;

import java.util.ListResourceBundle;

public final class PersistenceWizardResourceBundle
	extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() {

		// ListResourceBundle builds its key lookup from this array, so each key constant should
		// appear only once.
		Object[][] contents = {

			// PersistenceConfigurationLocationPane
			{PersistenceWizardMessages.PersistenceConfigurationLocationPane_Location_Label, "&Location:"},

			// PersistenceConfigurationWizard
			{PersistenceWizardMessages.PersistenceConfigurationWizard_Description, "Create a new Persistence Descriptor. A persistence unit configures various details that are required when you acquire an entity manager."},
			{PersistenceWizardMessages.PersistenceConfigurationWizard_DescriptionTitle, "Create New Persistence Descriptor"},
			{PersistenceWizardMessages.PersistenceConfigurationWizard_Gallery_Description, "Opens the New Persistence Descriptor dialog. Each configuration file may contain multiple configuration units.{0}{0}To enable this option, you must select a project in the Application Navigator. You may include a single persistence configuration file in each META-INF directory."},
			{PersistenceWizardMessages.PersistenceConfigurationWizard_Gallery_DisplayString, "JPA Persistence Descriptor (persistence.xml)"},
			{PersistenceWizardMessages.PersistenceConfigurationWizard_Title, "New JPA Persistence Descriptor"},

			// PersistenceUnitPane
			{PersistenceWizardMessages.PersistenceUnitPane_PersistenceConfiguration_Label, "JPA &Persistence Descriptor:"},
			{PersistenceWizardMessages.PersistenceUnitPane_PersistenceConfiguration_NewButton, "N&ew..."},
			
			// PersistenceUnitWizard
			{PersistenceWizardMessages.PersistenceUnitWizard_Description, "Create a default persistence unit for a Persistence Configuration. A persistence unit configures various details that are required when you acquire an entity manager."},
			{PersistenceWizardMessages.PersistenceUnitWizard_DescriptionTitle, "Create New Persistence Unit"},
			{PersistenceWizardMessages.PersistenceUnitWizard_Gallery_Description, "Opens the New Persistence Unit dialog, with which you create a new persistence unit. Each configuration file may contain multiple configuration units.{0}{0}To enable this option, you must select a project in the Application Navigator. You may include a single persistence configuration file in each META-INF directory."},
			{PersistenceWizardMessages.PersistenceUnitWizard_Gallery_DisplayString, "JPA Persistence Unit"},
			{PersistenceWizardMessages.PersistenceUnitWizard_Title, "New Persistence Unit"}
		};

		return contents;
	}
}
