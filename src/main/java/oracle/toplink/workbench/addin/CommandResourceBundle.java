/*
 * Supplies the English text for the command message keys as a java.util.ListResourceBundle, whose
 * getContents result the base class turns into a key-to-text map the first time a string is
 * requested. Most keys come from the CommandMessages constants; a few rows use string literals
 * that have no constant in CommandMessages, so callers must pass those exact strings. Code reads a
 * message with ResourceBundle.getString(key), which returns the text paired with the key here or
 * from a parent bundle, and throws MissingResourceException when no bundle has it.
 */
package oracle.toplink.workbench.addin;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by name through its public no-argument constructor,
 * which Java supplies implicitly because no constructor is declared.
 */
public final class CommandResourceBundle extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this when it builds its lookup map, which it caches, so the rows
	 * are read at most once per bundle instance. Each row must be a two-element array holding a
	 * String key and its value. A null key or value makes that loading throw NullPointerException,
	 * and when a key appears in two rows the later row's value replaces the earlier one.
	 */
	@Override
	protected Object[][] getContents()
	{
		// Each row is {key, text}, and row order does not affect lookup because every row goes
		// into a map. Different keys may share text: EJBMappingCreator_TaskName and
		// CmpCreationCommand_Name both map to "Generating CMP", and SourceCodeGenerator_TaskName
		// and the JAXB 2.0 GeneratingSource sub-task both map to "Generating Source Code". A
		// literal key such as "MIGRATION_IO_MANAGER_MIGRATING_DEPLOYMENT_DESCRIPTORS" is found
		// only when a caller uses that exact spelling. The trailing comma after the last row is
		// allowed by Java array initializer syntax and adds no row.
		Object[][] contents = {
			{CommandMessages.RefreshType_Command_Error,
				"An unexpected problem was encountered while generating the TopLink descriptors."},
			{CommandMessages.NewSessionsCommand_Name, "TopLink Sessions Configuration"},
			{CommandMessages.NewSessionsCommand_TaskName, "Creating new TopLink Sessions Configuration..."},
			{CommandMessages.NewSessionsCommand_Error, 
				"An error was encountered during the creation of the TopLink Sessions Configuration."},
			{CommandMessages.PojoCreationCommand_Name, "Creating Java Objects from Tables"},
			{CommandMessages.PojoCreationCommand_TaskName, "Generating POJOs"},
			{CommandMessages.PojoCreationCommand_Error, "An error was encountered during POJO generation."},
			{CommandMessages.AddRemoveTypeCommand_Name, "TopLink Descriptors"},
			{CommandMessages.AddRemoveTypeCommand_TaskName, "Updating TopLink Descriptors"},
			{CommandMessages.AddRemoveTypeCommand_Error, 
				"An errror was encountered while adding or removing TopLink descriptors."},
			{CommandMessages.CmpCreationCommand_Name, "Generating CMP"},
			{CommandMessages.CmpCreationCommand_Error, "An error was encountered while creating the CMP."},
			{CommandMessages.NewPersistenceConfigurationCommand_Name, "JPA Persistence Descriptor"},
			{CommandMessages.NewPersistenceConfigurationCommand_TaskName, "Creating new JPA Persistence Descriptor..."},
			{CommandMessages.NewPersistenceConfigurationCommand_Error,
				"An error was encountered while creating the new JPA Persistence Descriptor."},
			{CommandMessages.NewORMCommand_Name, "JPA Mapping Descriptors"},
			{CommandMessages.NewORMCommand_TaskName, "Creating new JPA Mapping Descriptors..."},
			{CommandMessages.NewORMCommand_Error,
				"An error was encountered while creating the new JPA Mapping Descriptors."},
			{CommandMessages.NewPersistenceUnitCommand_Name, "Persistence Unit"},
			{CommandMessages.NewPersistenceUnitCommand_TaskName, "Creating new persistence unit..."},
			{CommandMessages.NewPersistenceUnitCommand_Error,
				"An error was encountered while creating the new persistence unit."},
			{CommandMessages.TopLinkEnabledProjectCommand_Name, "TopLink-Enabled Project"},
			{CommandMessages.TopLinkEnabledProjectCommand_TaskName, "Creating a TopLink-Enabled Project..."},
			{CommandMessages.TopLinkEnabledProjectCommand_Error,
				"An error was encountered during the creation of the TopLink-Enabled project."},
			{CommandMessages.NewTopLinkMapCommand_Name, "TopLink Object Map"},
			{CommandMessages.NewTopLinkMapCommand_TaskName, "Creating new TopLink Object Map..."},
			{CommandMessages.NewTopLinkMapCommand_Error,
				"An error was encountered during the creation of the TopLink Object Map."},
			{CommandMessages.Jaxb20SchemasFromModel_Name, "JAXB 2.0 XML Schema from Content Model"},
			{CommandMessages.Jaxb20SchemasFromModel_TaskName, "Generating XML Schema"},
			{CommandMessages.Jaxb20SchemasFromModel_Error, "An error was encountered while generating the XML schema."},
			{CommandMessages.MigrateJaxbCommand_Error, "An error was encountered while migrating JAXB."},
			{CommandMessages.MigrateJaxbCommand_SchemaBind_Error, 
				"An error was encountered while migrating JAXB. Please ensure the XML schema is correct."},
			{"MIGRATION_IO_MANAGER_MIGRATING_DEPLOYMENT_DESCRIPTORS", "Migrating Deployment Descriptors"},
			{"ABSTRACT_MIGRATION_MANAGER_GENERATING_TOPLINK_OBJECT_MAP", "Creating TopLink Object Map"},
			{CommandMessages.MigrateOC4JCommand_Name, "Migrating OC4J Orion Persistence"},
			{CommandMessages.MigrateOC4JCommand_TaskName, "Migrating OC4J Orion Persistence to TopLink Persistence"},
			{CommandMessages.MigrateOC4JCommand_Error, "An error was encountered during the migration process."},
			{CommandMessages.MigrateWebLogicCommand_Name, "Migrating WebLogic Persistence"},
			{CommandMessages.MigrateWebLogicCommand_TaskName, "Migrating WebLogic Persistence to TopLink Persistence"},
			{CommandMessages.MigrateWebLogicCommand_Error, "An error was encountered during the migration process."},
			{CommandMessages.EJBMappingCreator_TaskName, "Generating CMP"},
			{CommandMessages.EJBMappingCreator_CreateProject_SubTask, "Creating TopLink Object Map (EJB 2 CMP)"},
			{CommandMessages.EJBMappingCreator_EJBDescriptor_SubTask, "Creating EJB Descriptors"},
			{CommandMessages.PojoTableImportWizardPane_Command_Name, "Retrieving table information"},
			{CommandMessages.PojoTableImportWizardPane_Command_Error,
				"An error was encountered while retrieving the table information."},
			{CommandMessages.PojoMappingCreator_FormattingSource_SubTask, "Formatting Source Code"},
			{CommandMessages.PojoMappingCreator_GenerateDescriptors_SubTask, "Generating TopLink descriptors"},
			{CommandMessages.PojoMappingCreator_GenerateTables_SubTask, "Importing tables"},
			{CommandMessages.PojoConnectionWizardPane_CreateDatabaseCommand_Name,
				"Establishing connection to the database..."},
			{CommandMessages.PojoConnectionWizardPane_CreateDatabaseCommand_Error,
				"A problem was encountered while connecting to the database."},
			{CommandMessages.Jaxb10ContentModel_Name, "JAXB 1.0 Content Model from XML Schema"},
			{CommandMessages.Jaxb10ContentModel_TaskName, "Generating JAXB 1.0"},
			{CommandMessages.Jaxb20ContentModel_Name, "JAXB 2.0 Content Model from XML Schema"},
			{CommandMessages.Jaxb20ContentModel_TaskName, "Generating JAXB 2.0"},
			{CommandMessages.ImportStandaloneProjectCommand_Name, "Import Oracle TopLink Workbench Project"},
			{CommandMessages.ImportStandaloneProjectCommand_TaskName, "Importing TopLink Workbench Project"},
			{CommandMessages.ImportStandaloneProjectCommand_Error, "An error was encountered during the import process."},
			{"TOPLINK_JAXB_COMPILER_CREATING_OX_PROJECT_SUB_TASK", "Creating O/X TopLink Object Map"},
			{"TOPLINK_JAXB_COMPILER_READING_XML_SCHEMA_SUB_TASK", "Reading XML Schema"},
			{"TOPLINK_JAXB_COMPILER_GENERATING_INTERFACES_SUB_TASK", "Generating Interfaces"},
			{"TOPLINK_JAXB_MAPPINGS_GENERATOR_CREATE_TOPLINK_SESSIONS_SUB_TASK",
				"Creating TopLink Sessions Configuration"},
			{"TOPLINK_JAXB_MAPPINGS_GENERATOR_SUB_TASK", "Generating Mappings"},
			{CommandMessages.StandaloneImportStateObject_ReadingTopLinkWorkbenchProject,
				"Reading TopLink Workbench Project"},
			{CommandMessages.StandaloneImportStateObject_GeneratingOfflineTables, "Generating Offline Tables"},
			{CommandMessages.PojoCreationCommand_OfflineDbTransferFailed_Error,
				"An error was encountered transferring database objects during POJO generation."},
			{CommandMessages.SourceCodeGenerator_TaskName, "Generating Source Code"},
			{CommandMessages.Jaxb20ModelCreationStateObject_ParseSchema_SubTask, "Parsing XML Schema"},
			{CommandMessages.Jaxb20ModelCreationStateObject_GeneratingSource_SubTask,
				"Generating Source Code"},
			{CommandMessages.Jaxb20ModelCreationStateObject_ParseCustomizationFiles_SubTask,
				"Parsing customization files"},
		};
		// The array is created inside the method, so each call returns a fresh array and no caller
		// shares rows with another.
		return contents;
	}
}
