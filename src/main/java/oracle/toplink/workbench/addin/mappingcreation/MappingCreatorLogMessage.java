package oracle.toplink.workbench.addin.mappingcreation;

/**
 * Values are message keys rather than display text, so they must match entries in the resource
 * bundle used for localization; renaming a value without its bundle entry breaks the logged
 * message. Start/End pairs bracket each phase so log readers can see which phase did not finish.
 */
public interface MappingCreatorLogMessage {

	/*****************************************************************************
	 *                        MappingCreator for EJB
	 ****************************************************************************/
	/** Message logged at the start of the EJBMappingCreator. */
	String EJBMappingCreator_Start = "EJB_MAPPING_CREATOR_LOG_START";
	/** Message logged at the end of the EJBMappingCreator */
	String EJBMappingCreator_End = "EJB_MAPPING_CREATOR_LOG_END";

	/** Message logged before the generic descriptors are mapped into EJB descriptors. */
	String EJBMappingCreator_MapEJBDescriptors_Start = "EJB_MAPPING_CREATOR_LOG_MAP_EJB_DESCRIPTOR_START";
	/** Message logged after generic Descriptors are mapped to EJB descriptors. */
	String EJBMappingCreator_MapEJBDescriptors_End = "EJB_MAPPING_CREATOR_LOG_MAP_EJB_DESCRIPTOR_END";

	/** Message logged at the start of database creation after an EJB mapping */
	String EJBMappingCreator_CreateOfflineDatabase_Start = "EJB_MAPPING_CREATOR_LOG_CREATE_OFFLINE_DATABASE_START";
	/** Message logged at the end of database creation after an EJB mapping*/
	String EJBMappingCreator_CreateOfflineDatabase_End = "EJB_MAPPING_CREATOR_LOG_CREATE_OFFLINE_DATABASE_END";
	/** Message logged when the database creation is aborted */
	String EJBMappingCreator_CreateOfflineDatabase_Aborted = "EJB_MAPPING_CREATOR_LOG_CREATE_OFFLINE_DATABASE_ABORTED";


	/*****************************************************************************
	 *                        MappingCreator for POJO
	 ****************************************************************************/
	/** Message logged at the start of the PojoMappingCreator. */
	String PojoMappingCreator_Start = "POJO_MAPPING_CREATOR_LOG_START";
	/** Message logged at end of the PojoMappingCreator. */
	String PojoMappingCreator_End = "POJO_MAPPING_CREATOR_LOG_END";

	/** Message logging started when POJO files get generated on DISK */
	String PojoMappingCreator_SourceGeneration_Start = "POJO_MAPPING_CREATOR_LOG_SOURCE_GENERATION_START";
	/** Message logging ended when POJO files get generated on DISK */
	String PojoMappingCreator_SourceGeneration_End = "POJO_MAPPING_CREATOR_LOG_SOURCE_GENERATION_END";

	/** Message logging started when POJO files get formatted. */
	String PojoMappingCreator_SourceFormatting_Start = "POJO_MAPPING_CREATOR_LOG_SOURCE_FORMATTING_START";
	/** Message logging ended when POJO files get formatted. */
	String PojoMappingCreator_SourceFormatting_End = "POJO_MAPPING_CREATOR_LOG_SOURCE_FORMATTING_END";

	/** Message logging started generation of descriptors for POJOs */
	String PojoMappingCreator_DescriptorGeneration_Start = "POJO_MAPPING_CREATOR_LOG_DESCRIPTOR_GENERATION_START";
	/** Message logging ended generation of descriptors for POJOs */
	String PojoMappingCreator_DescriptorGeneration_End = "POJO_MAPPING_CREATOR_LOG_DESCRIPTOR_GENERATION_END";

}
