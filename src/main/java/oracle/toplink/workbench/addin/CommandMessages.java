/*
 * Holds the string keys that command classes pass to a resource bundle to fetch display names,
 * progress task names, sub-task labels and error messages, and CommandResourceBundle maps most of
 * these keys to English text. Each constant is an implicitly public static final compile-time
 * String, so the Java compiler copies its value into every class that reads it. A changed value
 * therefore reaches callers only once they are recompiled. Each value is the constant's name in
 * upper case with underscores between words, which keeps the key easy to find from the constant.
 */
package oracle.toplink.workbench.addin;

/**
 * Resource keys of the command messages.
 */
public interface CommandMessages
{
	/** Tasks */
	String GenerateTopLinkDescriptorsCommand_Name = "GENERATE_TOPLINK_DESCRIPTORS_COMMAND_NAME";
	/**
	 * Name and TaskName keys come in pairs for a command; in the bundle the Name entry is a short
	 * title such as "TopLink Sessions Configuration" and the TaskName entry is progress text such
	 * as "Creating new TopLink Sessions Configuration...".
	 */
	String GenerateTopLinkDescriptorsCommand_TaskName = "GENERATE_TOPLINK_DESCRIPTORS_COMMAND_TASK_NAME";
	String NewSessionsCommand_Name = "NEW_SESSIONS_COMMAND_NAME";
	String NewSessionsCommand_TaskName = "NEW_SESSIONS_COMMAND_TASK_NAME";
	String PojoCreationCommand_Name = "POJO_CREATION_COMMAND_NAME";
	String PojoCreationCommand_TaskName = "POJO_CREATION_COMMAND_TASK_NAME";
	/**
	 * Although it sits among the task keys, this key's bundle text is an error message about
	 * generating TopLink descriptors.
	 */
	String RefreshType_Command_Error = "REFRESH_TYPE_COMMAND_ERROR";
	/**
	 * This command has Name, TaskName and Error keys kept together here, unlike most commands,
	 * whose Error key sits in the Errors group below.
	 */
	String AddRemoveTypeCommand_Name = "ADD_REMOVE_TYPE_COMMAND_NAME";
	String AddRemoveTypeCommand_TaskName = "ADD_REMOVE_TYPE_COMMAND_TASK_NAME";
	String AddRemoveTypeCommand_Error = "ADD_REMOVE_TYPE_COMMAND_ERROR";
	/**
	 * CmpCreationCommand has a Name key and an Error key but no TaskName key.
	 */
	String CmpCreationCommand_Name = "CMP_CREATION_COMMAND_NAME";
	String NewPersistenceConfigurationCommand_Name = "NEW_PERSISTENCE_CONFIGURATION_COMMAND_NAME";
	String NewPersistenceConfigurationCommand_TaskName = "NEW_PERSISTENCE_CONFIGURATION_COMMAND_TASK_NAME";
	String NewPersistenceUnitCommand_Name = "NEW_PERSISTENCE_UNIT_COMMAND_NAME";
	String NewPersistenceUnitCommand_TaskName = "NEW_PERSISTENCE_UNIT_COMMAND_TASK_NAME";
	String NewTopLinkMapCommand_Name = "NEW_TOPLINK_MAP_COMMAND_NAME";
	String NewTopLinkMapCommand_TaskName = "NEW_TOPLINK_MAP_COMMAND_TASK_NAME";
	String NewORMCommand_Name = "NEW_ORM_COMMAND_NAME";
	String NewORMCommand_TaskName = "NEW_ORM_COMMAND_TASK_NAME";
	String TopLinkEnabledProjectCommand_Name = "TOPLINK_ENABLED_PROJECT_COMMAND_NAME";
	String TopLinkEnabledProjectCommand_TaskName = "TOPLINK_ENABLED_PROJECT_COMMAND_TASK_NAME";

	/**
	 * In the bundle both migration commands' error keys map to the same sentence, so the message
	 * text alone does not show which migration failed.
	 */
	String MigrateOC4JCommand_Name = "MIGRATE_OC4J_COMMAND_NAME";
	String MigrateOC4JCommand_TaskName = "MIGRATE_OC4J_COMMAND_TASK_NAME";
	String MigrateWebLogicCommand_Name = "MIGRATE_WEBLOGIC_COMMAND_NAME";
	String MigrateWebLogicCommand_TaskName = "MIGRATE_WEBLOGIC_COMMAND_TASK_NAME";

	/** Errors */
	String NewSessionsCommand_Error = "NEW_SESSIONS_COMMAND_ERROR";
	/**
	 * Each error key belongs to the command whose Name key shares its prefix, for example
	 * NewSessionsCommand_Name and NewSessionsCommand_Error.
	 */
	String NewTopLinkMapCommand_Error = "NEW_TOPLINK_MAP_COMMAND_ERROR";
	String NewORMCommand_Error = "NEW_ORM_COMMAND_ERROR";
	String NewPersistenceConfigurationCommand_Error = "NEW_PERSISTENCE_CONFIGURATION_COMMAND_ERROR";
	String NewPersistenceUnitCommand_Error = "NEW_PERSISTENCE_UNIT_COMMAND_ERROR";
	String TopLinkEnabledProjectCommand_Error = "TOPLINK_ENABLED_PROJECT_COMMAND_ERROR";
	String CmpCreationCommand_Error = "CMP_CREATION_COMMAND_ERROR";
	/**
	 * The SchemaBind variant maps to the general JAXB migration message plus a request to check
	 * the XML schema.
	 */
	String MigrateJaxbCommand_Error = "MIGRATE_JAXB_COMMAND_ERROR";
	String MigrateJaxbCommand_SchemaBind_Error = "MIGRATE_JAXB_COMMAND_SCHEMA_BIND_ERROR";
	String MigrateOC4JCommand_Error = "MIGRATE_OC4J_COMMAND_ERROR";
	String MigrateWebLogicCommand_Error = "MIGRATE_WEBLOGIC_COMMAND_ERROR";
	String PojoCreationCommand_Error = "POJO_CREATION_COMMAND_ERROR";
	/**
	 * Although grouped with the errors, this key's bundle text is the task name "Generating Source
	 * Code".
	 */
	String SourceCodeGenerator_TaskName = "SOURCE_CODE_GENERATOR_TASK_NAME";
	/**
	 * A narrower message than PojoCreationCommand_Error, naming the transfer of database objects
	 * as the failing step.
	 */
	String PojoCreationCommand_OfflineDbTransferFailed_Error = "POJO_CREATION_COMMAND_OFFLINE_DB_TRANSFER_FAILED_ERROR";

	/**
	 * The value continues on the next line; only the joined string is the key.
	 */
	String GenerateTopLinkDescriptorsCommand_InterfaceDescriptorCreationException =
		"GENERATE_TOPLINK_DESCRIPTORS_COMMAND_INTERFACE_DESCRIPTOR_CREATION_EXCEPTION";

	/** EJB Mapping Creator */
	String EJBMappingCreator_TaskName = "EJB_MAPPING_CREATOR_TASK_NAME";
	/**
	 * SubTask keys label steps shown under a task; EJBMappingCreator_TaskName shares its text
	 * "Generating CMP" with CmpCreationCommand_Name.
	 */
	String EJBMappingCreator_CreateProject_SubTask = "EJB_MAPPING_CREATOR_CREATE_PROJECT_SUB_TASK";
	String EJBMappingCreator_EJBDescriptor_SubTask = "EJB_MAPPING_CREATOR_EJB_DESCRIPTOR_SUB_TASK";

	/**
	 * Keys for retrieving table information from the POJO table import wizard pane.
	 */
	String PojoTableImportWizardPane_Command_Name = "POJO_TABLE_IMPORT_WIZARD_PANE_COMMAND_NAME";
	String PojoTableImportWizardPane_Command_Error = "POJO_TABLE_IMPORT_WIZARD_PANE_COMMAND_ERROR";

	/** POJO Mapping Creator */
	String PojoMappingCreator_FormattingSource_SubTask = "POJO_MAPPING_CREATOR_FORMATTING_SOURCE_SUB_TASK";
	String PojoMappingCreator_GenerateDescriptors_SubTask = "POJO_MAPPING_CREATOR_GENERATE_DESCRIPTORS_SUB_TASK";
	String PojoMappingCreator_GenerateTables_SubTask = "POJO_MAPPING_CREATOR_GENERATE_TABLES_SUB_TASK";

	/** POJO Database Connection Dialog */
	String PojoConnectionWizardPane_CreateDatabaseCommand_Name = "POJO_CONNECTION_WIZARD_PANE_CREATE_DATABASE_COMMAND_NAME";
	String PojoConnectionWizardPane_CreateDatabaseCommand_Error = "POJO_CONNECTION_WIZARD_PANE_CREATE_DATABASE_COMMAND_ERROR";
	String PojoConnectionWizardPane_CreateDatabaseCommand_IO_Error = "POJO_CONNECTION_WIZARD_PANE_CREATE_DATABASE_COMMAND_IO_ERROR";

	/** JAXB 2.0 Schema from Content Model Task */
	String Jaxb20SchemasFromModel_Name = "JAXB_20_SCHEMAS_FROM_MODEL_NAME";
	/**
	 * Name, TaskName and Error keys for generating an XML schema from a JAXB 2.0 content model.
	 */
	String Jaxb20SchemasFromModel_TaskName = "JAXB_20_SCHEMAS_FROM_MODEL_TASK_NAME";
	String Jaxb20SchemasFromModel_Error = "JAXB_20_SCHEMAS_FROM_MODEL_ERROR";

	/** JAXB 2.0 ModelCreationStateObject */
	String Jaxb20ModelCreationStateObject_ParseSchema_SubTask =
		"JAXB_20_MODEL_CREATION_STATE_OBJECT_PARSE_SCHEMA_SUB_TASK";
	
	String Jaxb20ModelCreationStateObject_GeneratingSource_SubTask =
		"JAXB_20_MODEL_CREATION_STATE_OBJECT_GENERATING_SOURCE_SUB_TASK";
	
	String Jaxb20ModelCreationStateObject_ParseCustomizationFiles_SubTask =
		"JAXB_20_MODEL_CREATION_STATE_OBJECT_PARSE_CUSTOMIZATION_FILES_SUB_TASK";
	
	/** JAXB 1.0 Content Model from XML Schema Task */
	String Jaxb10ContentModel_Name = "JAXB_10_CONTENT_MODEL_NAME";
	/**
	 * The JAXB 1.0 and 2.0 content model keys each have only a Name and a TaskName.
	 */
	String Jaxb10ContentModel_TaskName = "JAXB_10_CONTENT_MODEL_TASK_NAME";

	/** JAXB 2.0 Content Model from XML Schema Task */
	String Jaxb20ContentModel_Name = "JAXB_20_CONTENT_MODEL_NAME";
	String Jaxb20ContentModel_TaskName = "JAXB_20_CONTENT_MODEL_TASK_NAME";

	/** Standalone Import */
	String ImportStandaloneProjectCommand_Name = "IMPORT_STANDALONE_PROJECT_COMMAND_NAME";
	String ImportStandaloneProjectCommand_TaskName = "IMPORT_STANDALONE_PROJECT_COMMAND_TASK_NAME";
	String StandaloneImportStateObject_ReadingTopLinkWorkbenchProject =
			"STANDALONE_IMPORT_STATE_OBJECT_READING_TOPLINK_WORKBENCH_PROJECT";
	String StandaloneImportStateObject_GeneratingOfflineTables =
		"STANDALONE_IMPORT_STATE_OBJECT_GENERATING_OFFLINE_TABLES";

	/**
	 * The error key for the standalone import sits after its sub-task keys rather than in the
	 * Errors group.
	 */
	String ImportStandaloneProjectCommand_Error = "IMPORT_STANDALONE_PROJECT_COMMAND_ERROR";
}
