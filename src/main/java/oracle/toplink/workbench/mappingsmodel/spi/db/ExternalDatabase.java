package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A database the user develops against, as the SPI reads it.
 */
public interface ExternalDatabase {

	String[] getSchemaNames();

	String[] getTableTypeNames();

	/**
	 * Return the name of the database platform (see DatabasePlatformRepository);
	 * null when the database is of no known platform.
	 */
	String getDatabasePlatformName();

	/**
	 * Return the name of the platform as the database gives it.
	 */
	String getDatabasePlatformDisplayName();

	/**
	 * Lookups take a schema name, one of getSchemaNames, and the unqualified object name.
	 */
	ExternalTable getTable(String schemaName, String tableName);

	ExternalTable[] getTables();

	ExternalView getView(String schemaName, String viewName);

	ExternalView[] getViews();

	ExternalSynonym getSynonym(String schemaName, String synonymName);

	ExternalSynonym[] getSynonyms();

	ExternalSequence getSequence(String schemaName, String sequenceName);

	ExternalSequence[] getSequences();

}
