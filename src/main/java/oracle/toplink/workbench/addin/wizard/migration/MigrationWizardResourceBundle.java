package oracle.toplink.workbench.addin.wizard.migration;

import java.util.ListResourceBundle;

/**
 * English texts for the migration wizard. With no locale suffix, this is the base bundle that any
 * locale without its own class falls back to.
 */
public final class MigrationWizardResourceBundle extends ListResourceBundle {
	
	/* Messages:
	 * 
	 * MIGRATION_PANE_ADD_INPUT_SOURCE_DIALOG_DESCRIPTION=Java classes were found in ''{0}'', do you want to add it as an input source?
	 * MIGRATION_PANE_ADD_INPUT_SOURCE_DIALOG_TITLE=Add Input Source
	 * MIGRATION_PANE_ARCHIVE_FILE_FILTER=Archive files (all types)
	 * MIGRATION_PANE_DEPLOYMENT_DESCRIPTOR_LABEL=&Deployment Descriptor Path:
	 * MIGRATION_PANE_DEPLOYMENT_DESCRIPTOR_FILE_FILTER=Deployment descriptors (*.xml)
	 * MIGRATION_PANE_ERROR_DIALOG_DESCRIPTION=The selected file is not a valid deployment descriptor.
	 * MIGRATION_PANE_ERROR_DIALOG_TITLE=Invalid Deployment Descriptor
	 * MIGRATION_PANE_INPUT_PATHS_LABEL=&Input Paths:
	 * MIGRATION_PANE_SOURCE_PATH_LABEL=&Source Path:
	 * MIGRATION_WIZARD_PANE_DESCRIPTION=Select the location of the deployment descriptor to import (by selecting the deployment descriptor itself, the folder or the archive containing it). The input paths should include any source folders, class folders, archives, or libraries that contain the EJB classes.
	 * MIGRATION_WIZARD_PANE_TITLE=Input Details
	 * PROJECT_LOCATION_PANE_NEW_PROJECT_BUTTON=Ne&w...
	 * PROJECT_LOCATION_PANE_NEW_WORKSPACE_BUTTON=N&ew...
	 * PROJECT_LOCATION_PANE_PROJECT_LABEL=&Project:
	 * PROJECT_LOCATION_PANE_WORKSPACE_LABEL=&Application:
	 * PROJECT_LOCATION_WIZARD_PANE_DESCRIPTION=Select the project into which the migrated content will be imported.
	 * PROJECT_LOCATION_WIZARD_PANE_TITLE=Location
	 */

	@Override
	public Object[][] getContents() {
		
		// Keys come from MigrationWizardMessages so each lookup matches its pair. In the
		// add-input-source text, ''{0}'' is MessageFormat quoting: formatted with "lib" it reads
		// "Java classes were found in 'lib', do you want to add it as an input source?". A single
		// ' would instead start a quoted section and leave {0} unfilled. The & in labels sits
		// before one letter of the shown text, and the two "New..." buttons place it differently
		// ("Ne&w" and "N&ew"). The trailing comma after the last pair is legal in a Java array
		// initializer.
		return new Object[][]
		{ 
			{MigrationWizardMessages.MigrationPane_AddInputSourceDialog_Description, "Java classes were found in ''{0}'', do you want to add it as an input source?"},
			{MigrationWizardMessages.MigrationPane_AddInputSourceDialog_Title, "Add Input Source"},
			{MigrationWizardMessages.MigrationPane_Archive_FileFilter, "Archive files (all types)"},
			{MigrationWizardMessages.MigrationPane_DeploymentDescriptor_FileFilter, "Deployment descriptors (*.xml)"},
			{MigrationWizardMessages.MigrationPane_DeploymentDescriptor_Label, "&Deployment Descriptor Path:"},
			{MigrationWizardMessages.MigrationPane_ErrorDialog_Description, "The selected file is not a valid deployment descriptor."},
			{MigrationWizardMessages.MigrationPane_ErrorDialog_Title, "Invalid Deployment Descriptor"},
			{MigrationWizardMessages.MigrationPane_InputPaths_Label, "&Input Paths:"},
			{MigrationWizardMessages.MigrationPane_SourcePath_Label, "&Source Path:"},
			{MigrationWizardMessages.MigrationWizardPane_Description, "Select the location of the deployment descriptor to import (by selecting the deployment descriptor itself, the folder or the archive containing it). The input paths should include any source folders, class folders, archives, or libraries that contain the EJB classes."},
			{MigrationWizardMessages.MigrationWizardPane_Title, "Input Details"},
			{MigrationWizardMessages.ProjectLocationPane_NewProject_Button, "Ne&w..."},
			{MigrationWizardMessages.ProjectLocationPane_NewWorkspace_Button, "N&ew..."},
			{MigrationWizardMessages.ProjectLocationPane_Project_Label, "&Project:"},
			{MigrationWizardMessages.ProjectLocationPane_Workspace_Label, "&Application:"},
			{MigrationWizardMessages.ProjectLocationWizardPane_Description, "Select the project into which the migrated content will be imported."},
			{MigrationWizardMessages.ProjectLocationWizardPane_Title, "Location"},
		};
	}
}
