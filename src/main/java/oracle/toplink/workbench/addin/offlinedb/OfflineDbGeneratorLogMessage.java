/*
 * Declares four string message keys: two mark the start and end of a generation run and two name
 * error conditions. Each value is its constant's name in upper case with underscores.
 */
package oracle.toplink.workbench.addin.offlinedb;

public interface OfflineDbGeneratorLogMessage {

	public static final String OfflineDbGenerator_GenerationStart = "OFFLINE_DB_GENERATOR_GENERATION_START";
	public static final String OfflineDbGenerator_GenerationEnd = "OFFLINE_DB_GENERATOR_GENERATION_END";
	public static final String OfflineDbGenerator_Error_TargetColumnNonUnique = "OFFLINE_DB_GENERATOR_ERROR_TARGET_COLUMN_NONUNIQUE";
	public static final String OfflineDbGenerator_Error_FKHasNoColumns = "OFFLINE_DB_GENERATOR_ERROR_FK_HAS_NO_COLUMNS";

}
