/*
 * Resource keys for every piece of text this wizard shows, grouped by the class that uses them.
 * Pages pass these constants to the resource repository. StandaloneImportWizardResourceBundle maps
 * each key to its English text. A key without an entry in that bundle would fail to resolve when
 * it is looked up.
 */
package oracle.toplink.workbench.addin.wizard.migration.standalone;

/**
 * Interface fields are implicitly public static final, so these work as shared constants without
 * an instance.
 */
public interface StandaloneImportWizardMessages {
	
	/**
	 * Error message keys; nothing shown in this package reads them.
	 */
	String Error_OfflineDB_Generation_Failed 	= "ERROR_OFFLINE_DB_GENERATION_FAILED";
	String Error_Project_Read_Failed 			= "ERROR_PROJECT_READ_FAILED";
	String Error_Project_Save_Failed 			= "ERROR_PROJECT_SAVE_FAILED";
	String Error_Project_Write_Failed 			= "ERROR_PROJECT_WRITE_FAILED";
	
	String OfflineDatabaseSelectionPane_Description              	= "OFFLINE_DATABASE_SELECTION_PANE_DESCRIPTION";
	String OfflineDatabaseSelectionPane_OverwriteExistingTables_Checkbox	= "OFFLINE_DATABASE_SELECTION_PANE_OVERWRITE_EXISTING_TABLES_CHECKBOX";
	String OfflineDatabaseSelectionPane_Title                        		= "OFFLINE_DATABASE_SELECTION_PANE_TITLE";
	
	String SourceAndTargetPane_Description     	= "SOURCE_AND_TARGET_PANE_DESCRIPTION";
	String SourceAndTargetPane_FromBorderLabel  = "SOURCE_AND_TARGET_PANE_FROM_BORDER_LABEL";
	String SourceAndTargetPane_Title            = "SOURCE_AND_TARGET_PANE_TITLE";
	String SourceAndTargetPane_ToBorderLabel    = "SOURCE_AND_TARGET_PANE_TO_BORDER_LABEL";
	
	String StandaloneImportClasspathPane_Archive_FileFilter        = "STANDALONE_IMPORT_CLASSPATH_PANE_ARCHIVE_FILE_FILTER";
	String StandaloneImportClasspathPane_Description               = "STANDALONE_IMPORT_CLASSPATH_PANE_DESCRIPTION";
	String StandaloneImportClasspathPane_InputPaths_Label          = "STANDALONE_IMPORT_CLASSPATH_PANE_INPUT_PATHS_LABEL";
	String StandaloneImportClasspathPane_Title                     = "STANDALONE_IMPORT_CLASSPATH_PANE_TITLE";

	String WorkbenchImportWizard_Description				= "WORKBENCH_IMPORT_WIZARD_DESCRIPTION";
	String WorkbenchImportWizard_GalleryDisplayString 		= "WORKBENCH_IMPORT_WIZARD_GALLERY_DISPLAY_STRING";
	String WorkbenchImportWizard_Title                 		= "WORKBENCH_IMPORT_WIZARD_TITLE";
	
	/**
	 * Keys for WorkbenchProjectLocationPane, which supplies the "From" side of
	 * SourceAndTargetPane.
	 */
	String WorkbenchProjectLocationPane_FileFilter              	= "WORKBENCH_PROJECT_LOCATION_PANE_FILE_FILTER";
	String WorkbenchProjectLocationPane_NewMapName_Label         	= "WORKBENCH_PROJECT_LOCATION_PANE_NEW_MAP_NAME_LABEL";
	String WorkbenchProjectLocationPane_RenameProject_Label      	= "WORKBENCH_PROJECT_LOCATION_PANE_RENAME_PROJECT_LABEL";
	/**
	 * The value omits the "_PANE_" part that its siblings have, so code must use this constant
	 * rather than build the key from the pane name.
	 */
	String WorkbenchProjectLocationPane_WorkbenchProjectLocation_Label 	= "WORKBENCH_PROJECT_LOCATION_LABEL";
}
