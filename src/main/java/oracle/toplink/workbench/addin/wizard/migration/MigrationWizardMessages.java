package oracle.toplink.workbench.addin.wizard.migration;

/**
 * Keys into MigrationWizardResourceBundle. Each value is the key string, and that bundle builds
 * its pairs from these constants, so the two cannot drift apart. Interface fields are compile-time
 * constants inlined into every class that uses them, so changing a value needs those classes
 * recompiled. The English text in the block comment is not read by any code and must be kept in
 * step with the bundle by hand.
 */
interface MigrationWizardMessages {
	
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
	
	String MigrationPane_AddInputSourceDialog_Description = "MIGRATION_PANE_ADD_INPUT_SOURCE_DIALOG_DESCRIPTION";
	String MigrationPane_AddInputSourceDialog_Title = "MIGRATION_PANE_ADD_INPUT_SOURCE_DIALOG_TITLE";
	String MigrationPane_Archive_FileFilter = "MIGRATION_PANE_ARCHIVE_FILE_FILTER";
	String MigrationPane_DeploymentDescriptor_FileFilter = "MIGRATION_PANE_DEPLOYMENT_DESCRIPTOR_FILE_FILTER";
	String MigrationPane_DeploymentDescriptor_Label = "MIGRATION_PANE_DEPLOYMENT_DESCRIPTOR_LABEL";
	String MigrationPane_ErrorDialog_Description = "MIGRATION_PANE_ERROR_DIALOG_DESCRIPTION";
	String MigrationPane_ErrorDialog_Title = "MIGRATION_PANE_ERROR_DIALOG_TITLE";
	String MigrationPane_InputPaths_Label = "MIGRATION_PANE_INPUT_PATHS_LABEL";
	String MigrationPane_SourcePath_Label = "MIGRATION_PANE_SOURCE_PATH_LABEL";
	String MigrationWizardPane_Description = "MIGRATION_WIZARD_PANE_DESCRIPTION";
	String MigrationWizardPane_Title = "MIGRATION_WIZARD_PANE_TITLE";
	/**
	 * Lookups go by key, so the order of these constants, which differs from the block comment,
	 * has no effect.
	 */
	String ProjectLocationPane_Project_Label = "PROJECT_LOCATION_PANE_PROJECT_LABEL";
	String ProjectLocationPane_NewProject_Button = "PROJECT_LOCATION_PANE_NEW_PROJECT_BUTTON";
	String ProjectLocationPane_Workspace_Label = "PROJECT_LOCATION_PANE_WORKSPACE_LABEL";
	String ProjectLocationPane_NewWorkspace_Button = "PROJECT_LOCATION_PANE_NEW_WORKSPACE_BUTTON";
	String ProjectLocationWizardPane_Description = "PROJECT_LOCATION_WIZARD_PANE_DESCRIPTION";
	String ProjectLocationWizardPane_Title = "PROJECT_LOCATION_WIZARD_PANE_TITLE";
}
