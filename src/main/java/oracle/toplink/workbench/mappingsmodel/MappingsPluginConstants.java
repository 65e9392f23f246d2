package oracle.toplink.workbench.mappingsmodel;

/**
 * <p>Title: MappingsPluginConstants</p>
 * <p>Description: General constants applicable to both 
 *                 the MW core and the IDE plug-in.</p>
 */
public interface MappingsPluginConstants {

	/**
	 * This constant identifies the TopLink Mappings plug-in.
	 */
	String PLUGIN_ID = "oracle.toplink.workbench.mappingsplugin";

	/** Preference that identifies a database driver. */
	String DATABASE_PLATFORM_PREFERENCE = "database-platform";
	/** Preference default value which identifies a database driver. */
	String DATABASE_PLATFORM_PREFERENCE_DEFAULT = "Oracle11g";

	/**
	 * Interface fields are implicitly public static final; changing a value changes the key every
	 * reader uses.
	 */
	String JPA_CHANGE_PERSISTENCE_PROVIDER = "jpa-change-persistence.provider";
	
	String JPQL_COMPLETION_INSERTS = "jpql-completion-inserts";
}
