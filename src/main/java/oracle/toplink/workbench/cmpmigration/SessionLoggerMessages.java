/*
 * Holds string constants that serve as message keys, each field named by a group prefix and a
 * label, with a lowercase, underscore-separated key as its value. Dividers group the keys under
 * prefixes. Because the fields are declared in an interface, every one is implicitly public,
 * static and final, whether or not it says final, so none can be reassigned and implementing types
 * can use them by simple name.
 */
package oracle.toplink.workbench.cmpmigration;

/**
 * This interface is used to keep track of the different keys used to
 * localize the integration with the toplink mapping workbench.
 */
public interface SessionLoggerMessages{

	/**
	 * These two keys sit above the first divider with no heading of their own; like the others
	 * without an explicit final, they are still constants as interface fields.
	 */
	public static String MigrationProcessor_ValidateEjbJar = "validate_ejb_jar";
	public static String MigrationProcessor_ParseEjbJarWithValidationFailed = "parse_ejb_jar_with_validation_fails";
	
    // ----------- MigrationIOHelper / MigrationIOManager ------------------//		

	public static String MigrationIOHelper_DescriptorNotInJar = "descriptor_xml_not_in_jar";
	public static String MigrationIOHelper_TopLinkEjbJarInJar = "toplink_ejb_jar_in_jar";
	public static String MigrationIOManager_JarEntryHasBeenMigrated = "jar_entry_has_been_migrated";
	/**
	 * Separate from the per-entry key above: this one covers an ear in which no jar entry
	 * qualified for migration, not a single entry that was migrated.
	 */
	public static String MigrationIOManager_NoJarEntryMigratableInEar = "no_jar_entry_migratable_in_ear";
	
	// ----------- Oc4jMetaDataBuilderHelper -------------------------------//
	public static String Oc4jMetaDataBuilderHelper_ColumnSizeNotMigrated = "column_size_not_migrated";
	public static String Oc4jMetaDataBuilderHelper_AssociateUsingThirdTableNotMigrated = "associate_using_third_table_not_migrated";
		
	// ----------- Oc4jMetaDataBuilderLogHelper -----------------------------//
	public static String Oc4jMetaDataBuilderLogHelper_ReadOnlyMigrated = "read_only_migrated";
	public static String Oc4jMetaDataBuilderLogHelper_PessimisticLockingMigrated = "pessimistic_locking_migrated";
	/**
	 * Old-style pessimistic locking has its own not-supported key rather than reusing
	 * pessimistic_locking_migrated from the line above.
	 */
	public static String Oc4jMetaDataBuilderLogHelper_OldPessimisticLockingNotSupported = "old_pessimistic_locking_not_supported";
	public static String Oc4jMetaDataBuilderLogHelper_LockingModeNotValid = "locking_mode_not_valid";
	public static String Oc4jMetaDataBuilderLogHelper_OptimisticLockingNotSupported = "optimistic_locking_not_supported";
	public static String Oc4jMetaDataBuilderLogHelper_IsolationLevelNotSupported = "isolation_level_not_supported";
	public static String Oc4jMetaDataBuilderLogHelper_MaxTXRetriesNotSupported = "max_tx_retries_not_supported";
	public static String Oc4jMetaDataBuilderLogHelper_MinInstanceNotSupported = "min_instance_not_supported";
	public static String Oc4jMetaDataBuilderLogHelper_MaxInstanceNotSupported  = "max_instance_not_supported";
	public static String Oc4jMetaDataBuilderLogHelper_PrimarykeyLazyLoadingNotSupported = "primarykey_lazy_loading_not_supported";
	public static String Oc4jMetaDataBuilderLogHelper_DoSelectBeforeInsertNotSupported = "do_select_before_insert_not_supported";
	public static String Oc4jMetaDataBuilderLogHelper_BacthUpdateNotSupported = "bacth_update_not_supported";
	public static String Oc4jMetaDataBuilderLogHelper_NoExclusiveWriteAccessNotSupported = "no_exclusive_write_access_not_supported";
	public static String Oc4jMetaDataBuilderLogHelper_UpdateAllFieldsNotSupported = "update_all_fields_not_supported";
	public static String Oc4jMetaDataBuilderLogHelper_ValidityTimeoutNotSupported = "validity_timeout_not_supported";
	public static String Oc4jMetaDataBuilderLogHelper_ForceUpdateNotSupported = "force_update_not_supported";
	public static String Oc4jMetaDataBuilderLogHelper_DataSyncOnEjbCreateNotSupported = "data_sync_on_ejb_create_not_supported";
	public static String Oc4jMetaDataBuilderLogHelper_DelayUpdatesUntilCommitNotSupported = "delay_updates_until_commit_not_supported";
	/**
	 * Migrated and not-migrated call timeouts have a key each, so whichever outcome occurs can be
	 * reported under a distinct key.
	 */
	public static String Oc4jMetaDataBuilderLogHelper_CallTimeoutMigrated = "call_timeout_migrated";
	public static String Oc4jMetaDataBuilderLogHelper_CallTimeoutNotMigrated = "call_timeout_not_migrated";
	/**
	 * From here the fields state final explicitly; this matches the modifier the earlier fields
	 * already had implicitly and changes nothing in behaviour.
	 */
	public static final String Oc4jMetaDataBuilderLogHelper_OneToOneJoinInnerMigrated = "one_to_one_join_inner_migrated";
	public static final String Oc4jMetaDataBuilderLogHelper_OneToOneJoinOuterMigrated = "one_to_one_join_outer_migrated";	
	
	// ----------- WlsMetaDataBuilder --------------------------------------//
	public static final String WlsMetaDataBuilder_WebLogicQLNotSupported = "weblogic_ql_not_supported";
	/**
	 * Holds the same string as Oc4jMetaDataBuilderLogHelper_ReadOnlyMigrated, so the two constants
	 * are equal keys and anything keyed by value treats them as one message.
	 */
	public static final String WlsMetaDataBuilder_ReadOnlyMigrated = "read_only_migrated";
	/**
	 * Likewise equal in value to Oc4jMetaDataBuilderLogHelper_PessimisticLockingMigrated; changing
	 * either string would split two keys that are now one.
	 */
	public static final String WlsMetaDataBuilder_PessimisticLockingMigrated = "pessimistic_locking_migrated";	
	/**
	 * The columns and rows read-locking verification keys both report not supported, while the
	 * timestamp and version verification keys two lines down report migrated.
	 */
	public static final String WlsMetaDataBuilder_VerifiyColumnsReadLockingNotSupported = "verifiy_columns_read_locking_not_supported";
	public static final String WlsMetaDataBuilder_VerifiyRowsReadLockingNotSupported = "verifiy_rows_read_locking_not_supported";
	public static final String WlsMetaDataBuilder_VerifiyColumnsTimestampLockingMigrated = "verifiy_columns_timestamp_locking_migrated";
	public static final String WlsMetaDataBuilder_VerifiyColumnsVersionLockingMigrated = "verifiy_columns_version_locking_migrated";	
	public static final String WlsMetaDataBuilder_SequenceCachekeyImproperFormat = "sequence_cachekey_improper_format";	
	
	// ----------- WlsMetaDataBuilderLogHelper -----------------------------// 
	public static final String WlsMetaDataBuilderLogHelper_ValidateDBSchemaWithNotSupported="validate_db_schema_with_not_supported";
    public static final String WlsMetaDataBuilderLogHelper_EnableBatchOperationsAsTrueNotSupported="enable_batch_operations_as_true_not_supported"; 
    public static final String WlsMetaDataBuilderLogHelper_FieldGroupNotSupported="field_group_not_supported";  
    public static final String WlsMetaDataBuilderLogHelper_RelationshipCachingNotSupported="relationship_cacheing_not_supported";
    public static final String WlsMetaDataBuilderLogHelper_CheckExistOnMethodAsTrueNotSupported="check_exist_on_method_as_true_not_supported";
    public static final String WlsMetaDataBuilderLogHelper_DelayDatabaseInsertUntilEjbPostCreateNotSupported="delay_database_insert_until_ejb_post_create_not_supported";
    /**
     * The declaration spans two lines but is a single constant; its key string is the one on the
     * following line.
     */
    public static final String WlsMetaDataBuilderLogHelper_DelayDatabaseInsertUntilEjbCreateNotSupported 
    	= "delay_database_insert_until_ejb_create_not_supported";
    public static final String WlsMetaDataBuilderLogHelper_DefaultDbmsTablesDDLNotSupported = "default_dbms_tables_ddl_not_supported";
    public static final String WlsMetaDataBuilderLogHelper_AutomaticKeyGenerationNotSupported = "automatic_key_generation_not_supported";
    public static final String WlsMetaDataBuilderLogHelper_CreateDefaultDbmsTablesNotSupported = "create_default_dbms_tables_not_supported";
	/**
	 * Differs in value from WlsMetaDataBuilder_WebLogicQLNotSupported, so the two remain separate
	 * keys despite their similar names.
	 */
	public static final String WlsMetaDataBuilderLogHelper_WebLogicQueryNotSupported ="weblogic_query_not_supported";    
	    
    // ------------- WlsMigrationProcess -------------------------------------//
    public static final String WlsMigrationProcess_TemplateOrionEjbJarCreated = "template_orion_ejb_jar_created";
    
    // ------------- Oc4jMigrationProcessor ---------------------------------//
    public static final String Oc4jMigrationProcessor_OrionMultipleDatasourcesDetected = "orion_multiple_datasources_detected"; 

	// ------------- RuntimeProjectToDesignTimeProjectConverter -------------//
	public static final String RuntimeProjectToDesignTimeProjectConverter_MappingNotSupportedByTopLinkAddin = "mapping_not_supported_by_mw";	
}
