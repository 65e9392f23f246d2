/*
 * Supplies the English text for every key in StandaloneImportWizardMessages as key/value pairs.
 * ListResourceBundle builds its lookup table from the array that getContents returns.
 * StandaloneImportWizard adds this bundle to its resource repository, and the pages resolve
 * titles, labels, descriptions and error messages through that repository.
 */
package oracle.toplink.workbench.addin.wizard.migration.standalone;

import java.util.ListResourceBundle;

public final class StandaloneImportWizardResourceBundle extends ListResourceBundle {
	
	@Override
	protected Object[][] getContents() {
		// Each of the 22 constants in StandaloneImportWizardMessages has exactly one row here, so
		// every key used by the pages resolves. The order of rows does not affect lookup.
		// Multi-line texts are joined with '+' into a single string, so each needs its own
		// trailing space before the next part.
		Object[][] contents = {
			{ StandaloneImportWizardMessages.OfflineDatabaseSelectionPane_Description,
				"Please select an offline database into which tables should be generated." },
			
			{ StandaloneImportWizardMessages.OfflineDatabaseSelectionPane_OverwriteExistingTables_Checkbox,
				"Overwrite &Existing Tables" },
				
			{ StandaloneImportWizardMessages.OfflineDatabaseSelectionPane_Title,
				"Offline Database Details" },

			{ StandaloneImportWizardMessages.SourceAndTargetPane_Description, 
				"Please select an Oracle TopLink Workbench project to import, " +
				"and the JDeveloper project into which it should be placed." },

			{ StandaloneImportWizardMessages.SourceAndTargetPane_FromBorderLabel, 
				"From" },
			
			{ StandaloneImportWizardMessages.SourceAndTargetPane_Title, 
				"Source and Target" },
			
			{ StandaloneImportWizardMessages.SourceAndTargetPane_ToBorderLabel, 
				"To" },

			{ StandaloneImportWizardMessages.WorkbenchImportWizard_Description, 
				"Launches the Import TopLink Workbench Project wizard, " +
				"with which you migrate an Oracle TopLink Workbench " +
				"project into JDeveloper." },

			{ StandaloneImportWizardMessages.WorkbenchImportWizard_GalleryDisplayString, 
				"TopLink Workbench Project" },

			{ StandaloneImportWizardMessages.WorkbenchImportWizard_Title, 
				"Import a TopLink Workbench Project" },

			{ StandaloneImportWizardMessages.StandaloneImportClasspathPane_Archive_FileFilter, 
				"Archive files (all types)" },

			{ StandaloneImportWizardMessages.StandaloneImportClasspathPane_Description, 
				"Please select additional class and source path resources " +
				"needed by the Oracle TopLink Workbench project." },

			{ StandaloneImportWizardMessages.StandaloneImportClasspathPane_InputPaths_Label, 
				"&Input Paths:" },

			{ StandaloneImportWizardMessages.StandaloneImportClasspathPane_Title, 
				"Input Paths" },

			{ StandaloneImportWizardMessages.WorkbenchProjectLocationPane_WorkbenchProjectLocation_Label, 
				"&Workbench Project Location:" },

			{ StandaloneImportWizardMessages.WorkbenchProjectLocationPane_FileFilter, 
				"TopLink Workbench Project (*.mwp)" },

			{ StandaloneImportWizardMessages.WorkbenchProjectLocationPane_NewMapName_Label, 
				"New &Map Name:" },

			{ StandaloneImportWizardMessages.WorkbenchProjectLocationPane_RenameProject_Label, 
				"Rename &Incoming Map" },
				
			{ StandaloneImportWizardMessages.Error_OfflineDB_Generation_Failed,
				"An error occurred during project import: offline database generation failed." },
				
			{ StandaloneImportWizardMessages.Error_Project_Read_Failed,
				"Could not read the standalone project. Please review the standalone project " +
				"to ensure that it is correct, and that all necessary resources are specified." },

			{ StandaloneImportWizardMessages.Error_Project_Save_Failed,
				"An error occurred during project import: the project could not be saved." },
			
			{ StandaloneImportWizardMessages.Error_Project_Write_Failed,
				"An error occurred during project import: the migrated TopLink files could not be written." },
		};
		
		// A new array is built on each call; ListResourceBundle reads it when it loads its lookup
		// table.
		return contents;
	}
}
